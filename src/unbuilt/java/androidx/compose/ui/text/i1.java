/*
 * Casts its arguments to SaverScope and TextLinkStyles and returns SaversKt.s of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class i1 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.s((SaverScope) obj, (TextLinkStyles) obj2);
    }
}
