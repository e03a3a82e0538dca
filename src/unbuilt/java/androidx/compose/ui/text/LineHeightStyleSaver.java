/*
 * Adapts SaversKt.l as a two-argument function, casting the arguments to SaverScope and
 * LineHeightStyle before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import kotlin.jvm.functions.Function2;

public final class LineHeightStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.l((SaverScope) scope, (LineHeightStyle) value);
    }
}
