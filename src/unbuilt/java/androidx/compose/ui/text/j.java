/*
 * Casts its arguments to SaverScope and AnnotatedString and returns SaversKt.n of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class j implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.n((SaverScope) obj, (AnnotatedString) obj2);
    }
}
