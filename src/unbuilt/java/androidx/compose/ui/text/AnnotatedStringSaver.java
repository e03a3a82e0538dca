/*
 * Adapts SaversKt.n as a two-argument function, casting its arguments to SaverScope and
 * AnnotatedString before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class AnnotatedStringSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.n((SaverScope) scope, (AnnotatedString) value);
    }
}
