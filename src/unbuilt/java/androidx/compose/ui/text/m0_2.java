/*
 * Casts its arguments to SaverScope and AnnotatedString.Range and returns SaversKt.Q of them;
 * wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class m0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.Q((SaverScope) obj, (AnnotatedString.Range) obj2);
    }
}
