/*
 * Single-argument callback that binds a scope and two indices, then applies
 * ImeEditCommand_androidKt.d to the TextFieldBuffer it receives.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class a2_2 implements t20.l {
    public final int d;

    public final ImeEditCommandScope b;

    public final int c;

    public a2_2(ImeEditCommandScope scope, int startIndex, int endIndex) {
        this.b = scope;
        this.c = startIndex;
        this.d = endIndex;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The argument order differs from the field order: c, the constructor's second argument,
        // goes first, then d, then the scope.
        return ImeEditCommand_androidKt.d(this.c, this.d, this.b, (TextFieldBuffer) arg);
    }
}
