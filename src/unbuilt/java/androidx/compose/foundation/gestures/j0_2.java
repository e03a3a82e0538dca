/*
 * Supplies the result of DragGestureDetectorKt.n() on each no-argument invoke.
 */
package androidx.compose.foundation.gestures;

public final class j0_2 implements t20.a_2 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.n();
    }
}
