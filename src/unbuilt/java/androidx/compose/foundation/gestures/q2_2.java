/*
 * Routes one argument by kind: 0 passes an Offset to TransformableKt.a, 1 a Float to SwitchKt.f,
 * and every other kind a SemanticsPropertyReceiver with the fixed string
 * "rewarded_countdown_timer_custom" to a_2.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SwitchKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class q2_2 implements t20.l {
    public final int b;

    public q2_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return TransformableKt.a((Offset) obj);
            case 1:
                return SwitchKt.f((Float) obj);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.b("rewarded_countdown_timer_custom",
                        (SemanticsPropertyReceiver) obj);
        }
    }
}
