/*
 * invoke casts the held target to the type of the case its kind picks; kinds other than 0, 1 and 2
 * all reach the last case.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.vn_2;
import com.moloco.sdk.internal.publisher.nativead.model.c_2;

import j6.e_2;

/** Runs one of several merged lambdas, chosen by {@link #b}. */
public final class s_2 implements v90.a_2 {
  public final int b;

  public final Object c;

  public s_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }

  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return CoreTextFieldSemanticsModifierNode.i((CoreTextFieldSemanticsModifierNode) this.c);
      case 1:
        c_2 model = (c_2) this.c;
        // Folds four fields left to right: a with b, then that result with c, then with d.
        return h90.p0_2.k(h90.p0_2.k(h90.p0_2.k(model.a, model.b), model.c), model.d);
      case 2:
        return vn_2.a((vn_2) this.c);
      default:
        return ((e_2) this.c).e.h;
    }
  }
}
