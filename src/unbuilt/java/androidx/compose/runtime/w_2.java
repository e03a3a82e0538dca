/*
 * Captures a key and content, then passes them with the Composer and unboxed Integer arguments to
 * EffectsKt.a.
 */
package androidx.compose.runtime;

import v90.p;

public final class w_2 implements p {
  public final p b;

  public final int c;

  public w_2(int key, p content) {
    this.b = content;
    this.c = key;
  }
  
  @Override
  public final Object invoke(Object first, Object second) {
    return EffectsKt.a(this.b, this.c, (Composer)first, ((Integer)second).intValue());
  }
}
