/*
 * Casts the argument to a SelectionMovementDeletionContext and returns whatever
 * TextFieldKeyEventHandler.a gives for it.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

public final class s3_2 implements v90.l {
  @Override
  public final Object invoke(Object obj) {
    return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
  }
}
