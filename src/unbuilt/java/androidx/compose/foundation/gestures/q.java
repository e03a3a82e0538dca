/*
 * Captures two animation specs and three callbacks, then on invoke forwards all five plus the
 * argument to the companion's h, in field order b, c, d, e, f.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

public final class q implements t20.l {
    public final DecayAnimationSpec e;
    public final t20.a_2 c;
    public final AnimationSpec d;
    public final t20.l f;
    public final t20.l b;

    /**
     * Parameter order differs from field order: first becomes b, supplier c, second f; swapping
     * them changes which callback h receives.
     */
    public q(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, t20.l first, t20.a_2 supplier, t20.l second) {
        this.b = first;
        this.c = supplier;
        this.d = animationSpec;
        this.e = decayAnimationSpec;
        this.f = second;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).h(this.b, this.c, this.d, this.e, this.f, obj);
    }
}
