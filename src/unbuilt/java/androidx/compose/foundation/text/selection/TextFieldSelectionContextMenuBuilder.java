/*
 * Binds a TextFieldSelectionManager and a launch scope; when invoked with a context menu builder
 * scope and an Android Context, it passes all four to a static helper, which takes the Context
 * before the scope, the reverse of invoke's argument order.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import concurrent.LaunchScope;

import kotlin.jvm.functions.Function2;

public final class TextFieldSelectionContextMenuBuilder implements Function2 {
    public final LaunchScope launchScope;
    public final TextFieldSelectionManager manager;

    public TextFieldSelectionContextMenuBuilder(TextFieldSelectionManager textFieldSelectionManager, LaunchScope launchScope) {
        this.manager = textFieldSelectionManager;
        this.launchScope = launchScope;
    }

    public final Object invoke(Object scope, Object context) {
        return TextFieldSelectionManager_androidKt.l(this.manager, this.launchScope, (Context) context, (TextContextMenuBuilderScope) scope);
    }
}
