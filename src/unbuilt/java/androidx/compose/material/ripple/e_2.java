/*
 * Takes no input and returns whatever RippleThemeKt.a produces.
 */
package androidx.compose.material.ripple;

public final class e_2 implements v90.a_2 {
  @Override
  public final Object invoke() {
    return RippleThemeKt.a();
  }
}
