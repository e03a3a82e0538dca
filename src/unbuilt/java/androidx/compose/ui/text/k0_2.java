/*
 * Casts its arguments to SaverScope and LinkAnnotation.Clickable and returns SaversKt.t of them;
 * wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class k0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.t((SaverScope) obj, (LinkAnnotation.Clickable) obj2);
    }
}
