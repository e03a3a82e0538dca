package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

/**
 * Two-argument function. The first argument must be a SaverScope and the second an
 * AnchoredDraggableState.
 */
public final class p implements v90.p {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState.Companion) null).a((SaverScope) obj, (AnchoredDraggableState) obj2);
    }
}
