/*
 * Casts its two arguments to SaverScope and FontStyle and returns SaversKt.m of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontStyle;

import functions.BinaryFunction;

public final class f0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.m((SaverScope) obj, (FontStyle) obj2);
    }
}
