/*
 * Adapts AnchoredDraggableKt.c to the one-argument v90.l interface, passing its argument through
 * unchanged.
 */
package androidx.compose.foundation.gestures;

public final class b_2 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return AnchoredDraggableKt.c(obj);
    }
}
