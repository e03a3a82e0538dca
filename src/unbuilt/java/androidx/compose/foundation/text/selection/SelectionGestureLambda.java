/*
 * Wraps one of two single-argument calls in one function object chosen by kind. Kind 0 hands a
 * pointer input change, together with the captured TextDragObserver, to SelectionGesturesKt.d, and
 * any other kind hands a MovableContentStateReference, with the captured state, to
 * MovableContentState.a.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.runtime.MovableContentState;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.ui.input.pointer.PointerInputChange;

import functions.Function1;

public final class SelectionGestureLambda implements Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * A TextDragObserver for kind 0 and a MovableContentState otherwise; the cast in invoke fails
     * if type and kind disagree.
     */
    public final Object target;

    public SelectionGestureLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return SelectionGesturesKt.d((TextDragObserver) this.target, (PointerInputChange) arg);
            default:
                return MovableContentState.a((MovableContentState) this.target, (MovableContentStateReference) arg);
        }
    }
}
