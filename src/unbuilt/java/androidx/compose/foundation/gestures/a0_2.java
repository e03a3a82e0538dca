/*
 * Wraps AnimationDataConverter.a as a one-argument t20.l, casting the argument to
 * AnimationVector4D.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;

public final class a0_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.a((AnimationVector4D) obj);
    }
}
