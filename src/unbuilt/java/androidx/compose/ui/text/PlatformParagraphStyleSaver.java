/*
 * Adapts Savers_androidKt.d as a two-argument function, casting the arguments to SaverScope and
 * PlatformParagraphStyle first.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class PlatformParagraphStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Savers_androidKt.d((SaverScope) scope, (PlatformParagraphStyle) value);
    }
}
