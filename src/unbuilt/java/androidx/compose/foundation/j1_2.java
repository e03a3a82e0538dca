/*
 * Creates progressive media extractors for a given PlayerId through MediaParserExtractorAdapter.
 * It also holds int hash-combining and string-building helpers and an event callback.
 */
package androidx.compose.foundation;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;

import io.bidmachine.media3.common.l;
import io.bidmachine.media3.common.util.p;
import io.bidmachine.media3.exoplayer.analytics.b_2;

public final class j1_2 implements ProgressiveMediaExtractor.Factory, p.b_2 {
    /**
     * For an int, Integer.hashCode is the value itself, so b(4, 3, 31) = (4 + 3) * 31 = 217.
     * Overflow wraps.
     */
    public static int b(int value, int offset, int multiplier) {
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    /**
     * Appends prefix, number, middle, suffix and tail in that order and returns the builder, so
     * callers can keep appending.
     */
    public static StringBuilder c(int number, String prefix, String middle, String suffix, String tail) {
        return new StringBuilder(prefix).append(number).append(middle).append(suffix).append(tail);
    }

    /**
     * Casting throws ClassCastException for a non-null argument that is not a b_2.
     */
    @Override
    public void a(Object obj, l flags) {
        b_2 listener = (b_2) obj;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }
}
