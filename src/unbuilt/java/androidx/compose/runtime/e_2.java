/*
 * Casts its two arguments to Composer and Integer for ComposableSingletons$CompositionKt.b.
 */
package androidx.compose.runtime;

import v90.p;

public final class e_2 implements p {
  @Override
  public final Object invoke(Object first, Object second) {
    return ComposableSingletons$CompositionKt.b((Composer)first, (Integer)second);
  }
}
