/*
 * Callback that binds a node and a flag, handing each AnnotatedString it receives to
 * TextFieldDecoratorModifierNode.l along with both.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

public final class k3_2 implements t20.l {
    public final boolean b;

    public final TextFieldDecoratorModifierNode c;

    public k3_2(TextFieldDecoratorModifierNode node, boolean enabled) {
        this.b = enabled;
        this.c = node;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The flag comes before the node in the call to l; l3_2 has the same shape but calls c
        // instead.
        return TextFieldDecoratorModifierNode.l(this.b, this.c, (AnnotatedString) arg);
    }
}
