/*
 * Stores a target and a kind and, on invoke, either returns TextLayoutState.a of the target or
 * combines two members of the target into a value that starts at false.
 */
package androidx.compose.foundation.text.input.internal;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o;

import ja0.b2;

public final class t3_2 implements v90.a_2 {
  public final int b;

  public final Object c;

  public t3_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }

  @Override
  public final Object invoke() {
    // Only kind 0 reaches TextLayoutState; every other kind treats the target as type o.
    switch (this.b) {
      case 0:
        return TextLayoutState.a((TextLayoutState) this.c);
      default:
        o source = (o) this.c;
        b2 first = source.i;
        ja0.n1_2 second = source.g.j;
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k transform = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k(3, null);
        // Combines both flows and keeps the result as state, starting from false.
        return ja0.k.v(new ja0.h1_2(first, second, transform), source.f, ja0.w1.a_2.a, Boolean.FALSE);
    }
  }
}
