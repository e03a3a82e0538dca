/*
 * Casts its arguments to SaverScope and EmojiSupportMatch and returns Savers_androidKt.i of them;
 * wrong types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import functions.BinaryFunction;

public final class l1 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Savers_androidKt.i((SaverScope) obj, (EmojiSupportMatch) obj2);
    }
}
