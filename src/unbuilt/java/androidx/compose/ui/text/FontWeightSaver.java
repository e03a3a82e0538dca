/*
 * Adapts SaversKt.W as a two-argument function, casting the arguments to SaverScope and FontWeight
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;

public final class FontWeightSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.W((SaverScope) scope, (FontWeight) value);
    }
}
