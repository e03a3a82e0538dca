/*
 * Adapts SaversKt.a0 as a two-argument function, casting the arguments to SaverScope and Locale
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.Locale;

import kotlin.jvm.functions.Function2;

public final class LocaleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.a0((SaverScope) scope, (Locale) value);
    }
}
