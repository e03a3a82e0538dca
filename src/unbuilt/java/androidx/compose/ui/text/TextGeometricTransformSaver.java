/*
 * Adapts SaversKt.g as a two-argument function, casting the arguments to SaverScope and
 * TextGeometricTransform; mismatches throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextGeometricTransform;

import kotlin.jvm.functions.Function2;

public final class TextGeometricTransformSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.g((SaverScope) scope, (TextGeometricTransform) value);
    }
}
