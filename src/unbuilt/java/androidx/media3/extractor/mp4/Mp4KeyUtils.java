/*
 * Two static helpers that build a one-entry map or a single string from the values passed in.
 */
package androidx.media3.extractor.mp4;

import d20.q;

import e20.p0_2;

import java.util.Map;

public final class Mp4KeyUtils {
    public static Map singletonMap(String key, String value) {
        return p0_2.c(new q(key, value));
    }

    /**
     * The number is appended last even though it is the first parameter, so concat(7, "track",
     * "_") gives "track_7".
     */
    public static String concat(int number, String prefix, String middle) {
        return prefix + middle + number;
    }
}
