/*
 * Runs a static call on the stored target when executed: kind 0 passes it to Ha.b, and every other
 * kind casts it to VastRewardedActivity and passes it to VastRewardedActivity.a.
 */
package app.dispatch;

import com.inmobi.media.Ha;

import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Ha owner = (Ha) target;
                Ha.b(owner);
                return;
            }
            default: {
                VastRewardedActivity activity = (VastRewardedActivity) target;
                VastRewardedActivity.a(activity);
            }
        }
    }
}
