/*
 * Stateless callback that casts its argument to SelectionMovementDeletionContext and returns the
 * result of TextFieldKeyEventHandler.b applied to it.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

public final class u3_2 implements t20.l {
    @Override // t20.l
    public final Object invoke(Object arg) {
        return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) arg);
    }
}
