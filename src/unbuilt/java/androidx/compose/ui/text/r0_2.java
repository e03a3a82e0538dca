/*
 * Casts its two arguments to SaverScope and LineHeightStyle and returns SaversKt.l of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import functions.BinaryFunction;

public final class r0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.l((SaverScope) obj, (LineHeightStyle) obj2);
    }
}
