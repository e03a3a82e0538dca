/*
 * Holds a kind and two objects and, when invoked, passes both objects to one of two static methods
 * chosen by the kind, returning its result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;

public final class v3_2 implements v90.a_2 {
  public final int b;
  
  public final Object d;
  
  public final Object c;

  public v3_2(int kind, Object first, Object second) {
    this.b = kind;
    this.c = first;
    this.d = second;
  }
  
  @Override
  public final Object invoke() {
    // Kind 0 selects the text-field case; any other value goes to the bottom-sheet case.
    switch (this.b) {
      case 0:
        return TransformedTextFieldState.b((TransformedTextFieldState)this.c, (OutputTransformation)this.d);
      default:
        return ModalBottomSheetKt.g((ModalBottomSheetState)this.c, (ga0.k0_2)this.d);
    } 
  }
}
