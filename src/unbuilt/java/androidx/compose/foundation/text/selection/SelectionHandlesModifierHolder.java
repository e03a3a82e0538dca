/*
 * Adapts a three-argument composable helper to Function3: it binds an action and an enabled flag,
 * then on invoke supplies the incoming Modifier, the Composer and the unboxed change flags,
 * returning the helper's result.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SelectionHandlesModifierHolder implements Function3 {
    public final Function0 action;
    public final boolean enabled;

    public SelectionHandlesModifierHolder(boolean enabled, Function0 action) {
        this.action = action;
        this.enabled = enabled;
    }

    public final Object invoke(Object modifier, Object composer, Object changed) {
        return AndroidSelectionHandles_androidKt.f(this.action, this.enabled, (Modifier) modifier, (Composer) composer, ((Integer) changed).intValue());
    }
}
