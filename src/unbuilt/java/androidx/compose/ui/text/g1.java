/*
 * Casts its arguments to SaverScope and SpanStyle and returns SaversKt.j of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class g1 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.j((SaverScope) obj, (SpanStyle) obj2);
    }
}
