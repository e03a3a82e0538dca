/*
 * Casts its arguments to SaverScope and TextMotion.Linearity and returns Savers_androidKt.c of
 * them; wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextMotion;

import functions.BinaryFunction;

public final class q1_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Savers_androidKt.c((SaverScope) obj, (TextMotion.Linearity) obj2);
    }
}
