/*
 * Callback that binds a node and a flag, passing each FillableData it receives to
 * TextFieldDecoratorModifierNode.x along with both.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;

public final class b3_2 implements t20.l {
    public final boolean b;

    public final TextFieldDecoratorModifierNode c;

    public b3_2(TextFieldDecoratorModifierNode node, boolean enabled) {
        this.b = enabled;
        this.c = node;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The flag is passed before the node, following the parameter order of x rather than the
        // constructor's.
        return TextFieldDecoratorModifierNode.x(this.b, this.c, (FillableData) arg);
    }
}
