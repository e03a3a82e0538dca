/*
 * Packs one of two composable bodies into a single two-argument function object. Kind 0 forwards a
 * selection manager, registrar and content to the selection-container composable, and any other
 * kind forwards a modifier, scroll state and three-argument content to a menu composable. The
 * three Object fields are untyped slots whose meaning depends on kind, so the constructor's
 * argument order must match the casts in invoke. The composer and the changed-flags integer arrive
 * only as invoke's arguments.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function2;
import functions.Function3;

public final class SelectionComposableLambda implements Function2 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Holds the SelectionRegistrarImpl for kind 0 and the Modifier for every other kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SelectionComposableLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only kind 0 is named, so every other value, not just 1, takes the menu body and casts
        // the fields as Modifier, ScrollState and Function3.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Unboxing throws NullPointerException if the changed argument is null.
                int intValue = ((Integer) changedArg).intValue();
                SelectionRegistrarImpl selectionRegistrarImpl = (SelectionRegistrarImpl) this.first;
                Function2 content = (Function2) this.second;
                return SelectionContainerKt.d((SelectionManager) this.third, selectionRegistrarImpl, content, composer, intValue);
            default:
                return MenuKt.f((Modifier) this.first, (ScrollState) this.second, (Function3) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
