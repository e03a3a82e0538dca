/*
 * Adapts SaversKt.g0 as a two-argument function, casting the arguments to SaverScope and a raw
 * List before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class AnnotationListSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.g0((SaverScope) scope, (List) value);
    }
}
