/*
 * Stateless callback that casts its argument to TextFieldBuffer and returns the result of
 * ImeEditCommand_androidKt.g applied to it.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class e2 implements t20.l {
    @Override // t20.l
    public final Object invoke(Object arg) {
        return ImeEditCommand_androidKt.g((TextFieldBuffer) arg);
    }
}
