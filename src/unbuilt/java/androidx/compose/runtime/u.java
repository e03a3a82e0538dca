/*
 * Takes no input and returns ComputedProvidableCompositionLocal.a's result.
 */
package androidx.compose.runtime;

public final class u implements v90.a_2 {
  @Override
  public final Object invoke() {
    return ComputedProvidableCompositionLocal.a();
  }
}
