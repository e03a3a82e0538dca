/*
 * Adapts Savers_androidKt.i as a two-argument function, casting the arguments to SaverScope and
 * EmojiSupportMatch first.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class EmojiSupportMatchSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Savers_androidKt.i((SaverScope) scope, (EmojiSupportMatch) value);
    }
}
