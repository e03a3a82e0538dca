/*
 * No-argument function that holds one object and a mode number. Each call casts the object to the
 * type the mode selects and returns that type's static helper result on it.
 */
package androidx.compose.animation.core;

import com.chartboost.sdk.impl.nd_2;
import com.inmobi.media.so_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2;

import functions.Function0;

import kotlinx.serialization.internal.c2;

public final class z_2 implements Function0 {
    public final int b;
    public final Object c;

    public z_2(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        // The mode is not range-checked, so any value above 3, or any negative one, takes the
        // default branch and needs an so_2 there, or the cast throws ClassCastException.
        switch (this.b) {
            case 0:
                return SuspendAnimationKt.j((AnimationState) this.c);
            case 1:
                return e_2.f((e_2) this.c);
            case 2:
                return c2.b((c2) this.c);
            case 3:
                return nd_2.f((nd_2) this.c);
            default:
                return so_2.b((so_2) this.c);
        }
    }
}
