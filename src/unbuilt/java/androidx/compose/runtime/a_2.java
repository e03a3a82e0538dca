/*
 * Takes no input and returns the result of
 * ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a.
 */
package androidx.compose.runtime;

public final class a_2 implements v90.a_2 {
  @Override
  public final Object invoke() {
    return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
  }
}
