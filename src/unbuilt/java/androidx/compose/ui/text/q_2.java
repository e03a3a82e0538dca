/*
 * Casts its two arguments to SaverScope and FontWeight and returns SaversKt.W of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontWeight;

import functions.BinaryFunction;

public final class q_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.W((SaverScope) obj, (FontWeight) obj2);
    }
}
