/*
 * Adapts SaversKt.i as a two-argument function, casting the arguments to SaverScope and
 * FontSynthesis; wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontSynthesis;

import kotlin.jvm.functions.Function2;

public final class FontSynthesisSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.i((SaverScope) scope, (FontSynthesis) value);
    }
}
