/*
 * Adapts Savers_androidKt.c as a two-argument function, casting the arguments to SaverScope and
 * TextMotion.Linearity; mismatches throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextMotion;

import kotlin.jvm.functions.Function2;

public final class TextMotionLinearitySaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Savers_androidKt.c((SaverScope) scope, (TextMotion.Linearity) value);
    }
}
