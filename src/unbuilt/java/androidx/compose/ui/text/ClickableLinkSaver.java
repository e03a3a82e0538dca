/*
 * Adapts SaversKt.t as a two-argument function, casting the arguments to SaverScope and
 * LinkAnnotation.Clickable first.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ClickableLinkSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.t((SaverScope) scope, (LinkAnnotation.Clickable) value);
    }
}
