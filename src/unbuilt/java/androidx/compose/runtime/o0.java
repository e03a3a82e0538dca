/*
 * Casts its argument to NextFrameEndAwaiter and returns NextFrameEndCallbackQueue.b of it.
 */
package androidx.compose.runtime;

public final class o0 implements v90.l {
  @Override
  public final Object invoke(Object value) {
    return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter)value);
  }
}
