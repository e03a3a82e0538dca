/*
 * A two-argument composable function with two modes picked by constructor, pairing content with
 * either a SelectionManager or a Typography; invoke casts the shared receiver back to that type
 * and forwards content, Composer and unboxed change flags.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SelectionContainerDecorator implements Function2 {
    /**
     * Set only by the constructors: 0 with a SelectionManager receiver and 1 with a Typography
     * receiver, which keeps the casts in invoke consistent with what was stored.
     */
    public final int kind;
    public final Function2 content;
    public final Object receiver;

    public SelectionContainerDecorator(Function2 function2, SelectionManager selectionManager) {
        this.kind = 0;
        this.content = function2;
        this.receiver = selectionManager;
    }

    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                SelectionManager selectionManager = (SelectionManager) this.receiver;
                return SelectionContainerKt.g(this.content, selectionManager, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MaterialThemeKt.c((Typography) this.receiver, this.content, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public SelectionContainerDecorator(Typography typography, Function2 function2) {
        this.kind = 1;
        this.receiver = typography;
        this.content = function2;
    }
}
