/*
 * Turns a SelectionManager into a two-argument callback. Given a context-menu builder scope and an
 * Android Context, it delegates to SelectionManager_androidKt.c with the manager captured at
 * construction. Both arguments arrive as Object and are cast in invoke, so callers must pass the
 * scope first and the Context second.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import functions.Function2;

public final class SelectionContextMenuBuilderLambda implements Function2 {
    public final SelectionManager selectionManager;

    public SelectionContextMenuBuilderLambda(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override // functions.Function2
    public final Object invoke(Object scopeArg, Object contextArg) {
        TextContextMenuBuilderScope textContextMenuBuilderScope = (TextContextMenuBuilderScope) scopeArg;
        return SelectionManager_androidKt.c(this.selectionManager, (Context) contextArg, textContextMenuBuilderScope);
    }
}
