/*
 * Casts its two arguments to SaverScope and Hyphens and returns SaversKt.c of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.Hyphens;

import functions.BinaryFunction;

public final class d0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.c((SaverScope) obj, (Hyphens) obj2);
    }
}
