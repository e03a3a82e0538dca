/*
 * Casts its arguments to SaverScope and ParagraphStyle and returns SaversKt.e0 of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class c1_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.e0((SaverScope) obj, (ParagraphStyle) obj2);
    }
}
