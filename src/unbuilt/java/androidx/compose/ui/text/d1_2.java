/*
 * Casts its arguments to SaverScope and UrlAnnotation and returns SaversKt.H of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class d1_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.H((SaverScope) obj, (UrlAnnotation) obj2);
    }
}
