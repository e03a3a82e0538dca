/*
 * Two-argument callback forwarding a SaverScope and an AnchoredDraggableState to the companion's
 * b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

public final class s implements t20.p {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState.Companion) null).b((SaverScope) obj, (AnchoredDraggableState) obj2);
    }
}
