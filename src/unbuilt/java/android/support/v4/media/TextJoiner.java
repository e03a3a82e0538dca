/*
 * Appends two strings onto a builder the caller owns and returns its whole contents; also acts as
 * a callback that only checks its argument's type.
 */
package android.support.v4.media;

import io.bidmachine.media3.common.util.p;

public final class TextJoiner implements p.a_2 {

    // Append two strings to the builder and return resulting string
    public static String appendTwo(String first, String second, StringBuilder builder) {
        // The appends stay in the builder for later calls: a builder holding "a" with "b" and "c"
        // returns "abc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    @Override
    public void invoke(Object target) {
        io.bidmachine.media3.exoplayer.analytics.b_2 listener = (io.bidmachine.media3.exoplayer.analytics.b_2) target;
        listener.getClass();
    }
}
