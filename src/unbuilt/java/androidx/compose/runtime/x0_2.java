/*
 * Captures a composition and a MutableScatterSet, and passes both with each received value to
 * Recomposer.b, composition first.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

public final class x0_2 implements v90.l {
  public final ControlledComposition b;

  public final MutableScatterSet c;

  public x0_2(MutableScatterSet edits, ControlledComposition composition) {
    this.b = composition;
    this.c = edits;
  }
  
  @Override
  public final Object invoke(Object value) {
    return Recomposer.b(this.b, this.c, value);
  }
}
