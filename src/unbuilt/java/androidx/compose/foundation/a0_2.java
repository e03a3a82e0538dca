/*
 * Stateless one-argument function whose mode picks the callee. Mode 0 passes a ContentDrawScope to
 * BorderKt.b, and any other mode passes a TextFieldPreparedSelection to TextFieldKeyInput.b.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import functions.Function1;

public final class a0_2 implements Function1 {
    public final int b;

    public a0_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so a mismatched type throws ClassCastException.
        switch (this.b) {
            case 0:
                return BorderKt.b((ContentDrawScope) obj);
            default:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) obj);
        }
    }
}
