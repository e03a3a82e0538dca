/*
 * Bundles a Dp hash-combining helper and an error-logging helper with two callbacks, one that
 * type-checks its argument and one that forwards a completion flag.
 */
package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.ironsource.mediationsdk.logger.IronLog;

import io.bidmachine.media3.common.util.p;
import io.bidmachine.media3.exoplayer.analytics.b_2;

public final class e1_2 implements FeatureManager.Callback, p.a_2 {
    /**
     * Adds the Dp's hash to hash and then multiplies. With a Dp hash of 5, a hash of 2 and a
     * multiplier of 31, it returns (5 + 2) * 31 = 217. Int overflow wraps.
     */
    public static int a(float value, int hash, int multiplier) {
        return (Dp.hashCode_impl(value) + hash) * multiplier;
    }

    /**
     * Joins prefix and message with no separator before logging at error level.
     */
    public static void b(String prefix, String message, IronLog ironLog) {
        ironLog.error(new StringBuilder(prefix).append(message).toString());
    }

    @Override
    public void invoke(Object obj) {
        ((b_2) obj).getClass();
    }

    /**
     * Forwards the flag to AppEventsManager$start$1.n, where d1 uses p.
     */
    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.n(enabled);
    }
}
