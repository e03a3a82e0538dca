/*
 * Casts its two arguments to SaverScope and TextUnitType and returns SaversKt.u of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnitType;

import functions.BinaryFunction;

public final class l0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.u((SaverScope) obj, (TextUnitType) obj2);
    }
}
