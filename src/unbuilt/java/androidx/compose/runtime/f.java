/*
 * invoke casts its two arguments to the types the kind's case needs and returns that method's
 * result.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.LineBreak;

import v90.p;

public final class f implements p {
  public final int b;

  public f(int kind) {
    this.b = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second) {
    // Kind 0 takes the composition case; every other kind goes to Savers_androidKt.g.
    switch (this.b) {
      case 0:
        return ComposableSingletons$CompositionKt.a((Composer)first, (Integer)second);
      default:
        return Savers_androidKt.g((SaverScope)first, (LineBreak)second);
    } 
  }
}
