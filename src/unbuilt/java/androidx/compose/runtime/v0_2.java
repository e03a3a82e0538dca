/*
 * Kind 0 returns Recomposer.a of the target; any other kind calls c() on the target cast to i1 and
 * returns that.
 */
package androidx.compose.runtime;

import com.moloco.sdk.internal.publisher.i1;

public final class v0_2 implements v90.a_2 {
  public final int b;
  
  public final Object c;

  public v0_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return Recomposer.a((Recomposer)this.c);
      default:
        return ((i1)this.c).c();
    } 
  }
}
