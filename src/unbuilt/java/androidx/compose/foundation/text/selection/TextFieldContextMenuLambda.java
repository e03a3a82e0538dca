/*
 * Captures a text field selection manager, its context-menu state and a Compose State. On each
 * invocation it passes them, with the supplied ContextMenuScope, to TextFieldSelectionManagerKt.g.
 * That call takes state, manager, menu state and scope, an order that differs from the
 * constructor's, so a change to either must keep the mapping.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.State;

import functions.Function1;

public final class TextFieldContextMenuLambda implements Function1 {
    public final TextFieldSelectionManager manager;
    public final ContextMenuState contextMenuState;
    public final State state;

    public TextFieldContextMenuLambda(TextFieldSelectionManager textFieldSelectionManager, ContextMenuState contextMenuState, State state) {
        this.manager = textFieldSelectionManager;
        this.contextMenuState = contextMenuState;
        this.state = state;
    }

    @Override // functions.Function1
    public final Object invoke(Object scopeArg) {
        return TextFieldSelectionManagerKt.g(this.state, this.manager, this.contextMenuState, (ContextMenuScope) scopeArg);
    }
}
