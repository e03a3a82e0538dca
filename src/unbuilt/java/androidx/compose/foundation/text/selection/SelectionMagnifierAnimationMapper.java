/*
 * A stateless one-argument function that casts its input to AnimationVector2D and returns a static
 * helper's result for it.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.animation.core.AnimationVector2D;

import kotlin.jvm.functions.Function1;

public final class SelectionMagnifierAnimationMapper implements Function1 {
    public final Object invoke(Object obj) {
        return SelectionMagnifierKt.d((AnimationVector2D) obj);
    }
}
