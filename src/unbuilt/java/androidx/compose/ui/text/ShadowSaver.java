/*
 * Adapts SaversKt.v as a two-argument function, casting the arguments to SaverScope and Shadow
 * before the call.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;

import kotlin.jvm.functions.Function2;

public final class ShadowSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.v((SaverScope) scope, (Shadow) value);
    }
}
