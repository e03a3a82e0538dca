/*
 * Captures two animation specs and three callbacks at construction. On invoke it hands all five,
 * plus the argument, to AnchoredDraggableState.Companion.h.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

public final class q_2 implements v90.l {
    /**
     * This is the constructor's positionCalculator, kept apart from f, which holds the velocity
     * threshold calculator.
     */
    public final v90.l b;
    public final v90.a_2 c;
    public final AnimationSpec d;
    public final DecayAnimationSpec e;
    public final v90.l f;

    /**
     * The parameter order here differs from the order given to h in invoke, where the two
     * callbacks come first, then the specs, then f.
     */
    public q_2(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, v90.l positionCalculator, v90.a_2 velocityProvider, v90.l velocityThresholdCalculator) {
        this.b = positionCalculator;
        this.c = velocityProvider;
        this.d = animationSpec;
        this.e = decayAnimationSpec;
        this.f = velocityThresholdCalculator;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).h(this.b, this.c, this.d, this.e, this.f, obj);
    }
}
