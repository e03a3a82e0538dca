/*
 * Callback that binds two indices and a scope, applying ImeEditCommand_androidKt.c to each
 * TextFieldBuffer it receives.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class d2_2 implements t20.l {
    public final int c;
    public final ImeEditCommandScope d;
    public final int b;

    public d2_2(ImeEditCommandScope scope, int startIndex, int endIndex) {
        this.b = startIndex;
        this.c = endIndex;
        this.d = scope;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // Field b holds the constructor's second argument and field c its third, so the indices
        // keep their constructor order in this call.
        return ImeEditCommand_androidKt.c(this.b, this.c, this.d, (TextFieldBuffer) arg);
    }
}
