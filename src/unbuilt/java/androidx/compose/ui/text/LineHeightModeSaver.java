/*
 * Adapts SaversKt.V as a two-argument function, casting the arguments to SaverScope and
 * LineHeightStyle.Mode before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import kotlin.jvm.functions.Function2;

public final class LineHeightModeSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.V((SaverScope) scope, (LineHeightStyle.Mode) value);
    }
}
