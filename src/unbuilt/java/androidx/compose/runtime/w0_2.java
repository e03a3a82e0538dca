/*
 * Kind 0 passes a Throwable with the Recomposer target to Recomposer.h; other kinds pass a map
 * entry with the target to h90.e_2.a.
 */
package androidx.compose.runtime;

import java.util.Map;

public final class w0_2 implements v90.l {
  public final int b;
  
  public final Object c;

  public w0_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke(Object value) {
    switch (this.b) {
      case 0:
        return Recomposer.h((Recomposer)this.c, (Throwable)value);
      default:
        return h90.e_2.a((h90.e_2)this.c, (Map.Entry)value);
    } 
  }
}
