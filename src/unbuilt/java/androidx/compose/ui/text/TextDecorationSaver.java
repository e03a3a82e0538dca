/*
 * Adapts SaversKt.p as a two-argument function, casting the arguments to SaverScope and
 * TextDecoration before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function2;

public final class TextDecorationSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.p((SaverScope) scope, (TextDecoration) value);
    }
}
