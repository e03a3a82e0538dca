/*
 * Single-argument callback whose target depends on kind: kind 0 hands a DragAndDropEvent to
 * TextFieldDecoratorModifierNode.v, and any other kind passes a Boolean to
 * ToggleHandler.onToggled.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

import consent.ToggleHandler;

public final class a3_2 implements t20.l {
    public final int b;
    public final Object c;

    public a3_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The owner and argument are cast to the types the kind implies, so a mismatched pairing
        // fails with ClassCastException when invoked, not when constructed.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.v((TextFieldDecoratorModifierNode) this.c, (DragAndDropEvent) arg);
            default:
                return ToggleHandler.onToggled((ToggleHandler) this.c, (Boolean) arg);
        }
    }
}
