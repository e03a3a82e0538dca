/*
 * Casts its arguments to SaverScope and VerbatimTtsAnnotation and returns SaversKt.r of them;
 * wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class a1_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
    }
}
