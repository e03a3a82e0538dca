/*
 * Adapts SaversKt.N as a two-argument function, casting the arguments to SaverScope and TextUnit
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

import kotlin.jvm.functions.Function2;

public final class TextUnitSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.N((SaverScope) scope, (TextUnit) value);
    }
}
