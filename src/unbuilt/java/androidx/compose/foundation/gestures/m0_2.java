/*
 * Returns DragGestureDetectorKt.b() each time the no-argument invoke runs.
 */
package androidx.compose.foundation.gestures;

public final class m0_2 implements t20.a_2 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.b();
    }
}
