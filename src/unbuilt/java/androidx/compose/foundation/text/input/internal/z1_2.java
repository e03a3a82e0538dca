/*
 * Captures an ImeEditCommandScope and two code-point advances, then on invoke hands them with the
 * received TextFieldBuffer to ImeEditCommand_androidKt.d.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class z1_2 implements v90.l {
  public final int d;
  
  public final int c;
  
  public final ImeEditCommandScope b;
  
  public z1_2(ImeEditCommandScope scope, int selectionAdvanceInCodePoints, int offsetAdvanceInCodePoints) {
    this.b = scope;
    this.c = selectionAdvanceInCodePoints;
    this.d = offsetAdvanceInCodePoints;
  }
  
  @Override
  public final Object invoke(Object value) {
    // Argument order differs from the constructor: c, d, then scope.
    return ImeEditCommand_androidKt.d(this.c, this.d, this.b, (TextFieldBuffer)value);
  }
}
