/*
 * Adapts SaversKt.H as a two-argument function, casting the arguments to SaverScope and
 * UrlAnnotation.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class UrlAnnotationSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.H((SaverScope) scope, (UrlAnnotation) value);
    }
}
