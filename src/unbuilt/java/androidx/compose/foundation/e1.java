/*
 * Helpers for combining a Dp into a hash and for building a string.
 */
package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

public final class e1 {

    public static int combineDpHash(float dp, int hash, int multiplier) {
        // Adds the Dp's hash to the running hash and then multiplies. For example, hash 5, a Dp
        // hash of 2 and multiplier 31 give 217; overflow wraps around.
        return (Dp.hashCode_impl(dp) + hash) * multiplier;
    }

    public static String appendIntegerAndString(StringBuilder builder, Integer value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
