/*
 * Routes one argument by kind: 0 passes a Float to TargetedFlingBehaviorKt.a; any other kind
 * passes a SemanticsPropertyReceiver with the fixed string "rewarded_countdown_timer" to a_2.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class p2_2 implements t20.l {
    public final int b;

    public p2_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return TargetedFlingBehaviorKt.a((Float) obj);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.a("rewarded_countdown_timer",
                        (SemanticsPropertyReceiver) obj);
        }
    }
}
