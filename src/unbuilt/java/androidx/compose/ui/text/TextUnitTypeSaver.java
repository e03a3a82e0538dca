/*
 * Adapts SaversKt.u as a two-argument function, casting the arguments to SaverScope and
 * TextUnitType before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.jvm.functions.Function2;

public final class TextUnitTypeSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.u((SaverScope) scope, (TextUnitType) value);
    }
}
