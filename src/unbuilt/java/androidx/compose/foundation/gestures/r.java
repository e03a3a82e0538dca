package androidx.compose.foundation.gestures;

public final class r implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).f(obj);
    }
}
