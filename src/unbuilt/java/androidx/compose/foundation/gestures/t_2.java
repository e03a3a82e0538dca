/*
 * Wraps a delegate v90.l and, on invoke, passes the argument and that delegate to
 * AnchoredDraggableState.Companion.g.
 */
package androidx.compose.foundation.gestures;

public final class t_2 implements v90.l {
    public final v90.l b;

    public t_2(v90.l delegate) {
        this.b = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).g(obj, this.b);
    }
}
