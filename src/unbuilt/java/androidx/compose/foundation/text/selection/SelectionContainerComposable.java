/*
 * Binds a content function and an int of change flags; when invoked with a Composer and a boxed
 * int, it forwards all four to one static composable helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SelectionContainerComposable implements Function2 {
    public final Function2 action;
    public final int changed;

    public SelectionContainerComposable(int changed, Function2 function2) {
        this.action = function2;
        this.changed = changed;
    }

    public final Object invoke(Object composer, Object flags) {
        return SelectionContainerKt.j(this.action, this.changed, (Composer) composer, ((Integer) flags).intValue());
    }
}
