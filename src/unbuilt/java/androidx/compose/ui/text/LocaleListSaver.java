/*
 * Adapts SaversKt.M as a two-argument function, casting the arguments to SaverScope and LocaleList
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function2;

public final class LocaleListSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.M((SaverScope) scope, (LocaleList) value);
    }
}
