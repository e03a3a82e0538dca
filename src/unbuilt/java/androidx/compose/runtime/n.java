/*
 * Captures a SlotWriter and a RememberManager, then on invoke passes them with the unboxed Integer
 * first argument and the second argument to ComposerImplKt.b.
 */
package androidx.compose.runtime;

import v90.p;

public final class n implements p {
  public final RememberManager b;

  public final SlotWriter c;
  
  public n(SlotWriter slots, RememberManager rememberManager) {
    this.b = rememberManager;
    this.c = slots;
  }
  
  @Override
  public final Object invoke(Object first, Object second) {
    return ComposerImplKt.b(this.b, this.c, ((Integer)first).intValue(), second);
  }
}
