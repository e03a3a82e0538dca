/*
 * Casts its two arguments to SaverScope and TextGeometricTransform and returns SaversKt.g of them;
 * mismatched argument types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextGeometricTransform;

import functions.BinaryFunction;

public final class n implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.g((SaverScope) obj, (TextGeometricTransform) obj2);
    }
}
