/*
 * Kind 0 returns RippleIndicationInstance.a of the target State; other kinds return a string kept
 * inside the target, or a fallback when none is there.
 */
package androidx.compose.material.ripple;

import androidx.compose.runtime.State;

public final class d_2 implements v90.a_2 {
  public final int b;
  
  public final Object c;

  public d_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return RippleIndicationInstance.a((State)this.c);
      default:
        com.moloco.sdk.internal.ilrd.a_2.c_2 objectWrapper = ((com.moloco.sdk.internal.ilrd.a_2)this.c).b;
        String str;
        // Both a null wrapper and a null string inside it lead to the fallback below.
        if (objectWrapper != null) {
          str = objectWrapper.a;
          if (str != null) {
            return str;
          }
        }
        // No stored value: fall back to a freshly produced one.
        str = androidx.constraintlayout.core.motion.a_2.c("toString(...)");
        return str;
    } 
  }
}
