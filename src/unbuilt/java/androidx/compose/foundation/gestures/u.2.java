package androidx.compose.foundation.gestures;

/**
 * Passes the argument uncast to the companion, so any type is accepted.
 */
public final class u implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).e(obj);
    }
}
