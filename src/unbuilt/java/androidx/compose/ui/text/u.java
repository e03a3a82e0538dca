/*
 * Casts its two arguments to SaverScope and BaselineShift and returns SaversKt.Z of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.BaselineShift;

import functions.BinaryFunction;

public final class u implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.Z((SaverScope) obj, (BaselineShift) obj2);
    }
}
