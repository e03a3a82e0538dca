/*
 * Adapts SaversKt.R as a two-argument function, casting the arguments to SaverScope and
 * LineHeightStyle.Trim before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import kotlin.jvm.functions.Function2;

public final class LineHeightTrimSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.R((SaverScope) scope, (LineHeightStyle.Trim) value);
    }
}
