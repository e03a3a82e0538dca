/*
 * Adapts SaversKt.c as a two-argument function, casting the arguments to SaverScope and Hyphens
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.Hyphens;

import kotlin.jvm.functions.Function2;

public final class HyphensSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.c((SaverScope) scope, (Hyphens) value);
    }
}
