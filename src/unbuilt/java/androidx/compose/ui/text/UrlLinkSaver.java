/*
 * Adapts SaversKt.Y as a two-argument function, casting the arguments to SaverScope and
 * LinkAnnotation.Url.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class UrlLinkSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.Y((SaverScope) scope, (LinkAnnotation.Url) value);
    }
}
