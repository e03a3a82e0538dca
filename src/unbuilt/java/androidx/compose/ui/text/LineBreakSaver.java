/*
 * Adapts Savers_androidKt.g as a two-argument function, casting the arguments to SaverScope and
 * LineBreak; mismatches throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineBreak;

import kotlin.jvm.functions.Function2;

public final class LineBreakSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Savers_androidKt.g((SaverScope) scope, (LineBreak) value);
    }
}
