/*
 * Adapts SaversKt.e0 as a two-argument function, casting the arguments to SaverScope and
 * ParagraphStyle first.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ParagraphStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.e0((SaverScope) scope, (ParagraphStyle) value);
    }
}
