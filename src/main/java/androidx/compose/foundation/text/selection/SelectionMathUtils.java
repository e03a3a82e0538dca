/*
 * Static helpers: combineHash sums two ints, then scales, offsets and scales again; appendLong
 * puts a long's decimal digits after a prefix.
 */
package androidx.compose.foundation.text.selection;

public final class SelectionMathUtils {
    public static int combineHash(int first, int second, int multiplier, int addend, int factor) {
        return ((first + second) * multiplier + addend) * factor;
    }

    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
