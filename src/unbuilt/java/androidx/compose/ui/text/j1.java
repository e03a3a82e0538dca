/*
 * Casts its arguments to SaverScope and PlatformParagraphStyle and returns Savers_androidKt.d of
 * them; wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class j1 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Savers_androidKt.d((SaverScope) obj, (PlatformParagraphStyle) obj2);
    }
}
