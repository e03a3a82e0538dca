/*
 * Builds strings made of a prefix followed by a decimal integer.
 */
package androidx.compose.foundation.gestures;

public final class h {
    /**
     * For example a(5, "row ", "!") yields "row 5!".
     */
    public static String a(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    /**
     * Hands the tag and prefix+number to p.d.
     */
    public static void b(int number, String prefix, String tag) {
        com.adsurge.adn.d.p.d(tag, new StringBuilder(prefix).append(number).toString());
    }
}
