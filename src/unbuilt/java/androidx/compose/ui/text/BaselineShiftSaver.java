/*
 * Adapts SaversKt.Z as a two-argument function, casting the arguments to SaverScope and
 * BaselineShift; a mismatched type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.BaselineShift;

import kotlin.jvm.functions.Function2;

public final class BaselineShiftSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.Z((SaverScope) scope, (BaselineShift) value);
    }
}
