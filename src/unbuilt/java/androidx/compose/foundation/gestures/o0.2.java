package androidx.compose.foundation.gestures;

/**
 * No-argument function that delegates to the drag detector on each call.
 */
public final class o0 implements v90.a_2 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.d();
    }
}
