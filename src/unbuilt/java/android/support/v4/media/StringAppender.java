/*
 * Offers a two-string concatenation that returns the StringBuilder so more can be appended, plus a
 * callback that only checks its argument's type.
 */
package android.support.v4.media;

import io.bidmachine.media3.common.util.p;

public final class StringAppender implements p.a_2 {

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    @Override
    public void invoke(Object target) {
        // A null or wrongly typed target throws here; nothing else is done.
        io.bidmachine.media3.exoplayer.analytics.b_2 listener = (io.bidmachine.media3.exoplayer.analytics.b_2) target;
        listener.getClass();
    }
}
