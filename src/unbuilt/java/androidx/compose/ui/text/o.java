/*
 * Casts its two arguments to SaverScope and TextIndent and returns SaversKt.e of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextIndent;

import functions.BinaryFunction;

public final class o implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.e((SaverScope) obj, (TextIndent) obj2);
    }
}
