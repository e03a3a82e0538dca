/*
 * One-argument function with one captured object. Mode 0 passes the captured String and a
 * SemanticsPropertyReceiver to ImageKt.b, mode 1 passes LayoutCoordinates to a SelectionManager,
 * and other modes give a Float to a float state.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import functions.Function1;

public final class y0_2 implements Function1 {
    public final int b;
    public final Object c;

    public y0_2(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any mode other than 0 or 1, negative ones included, reaches the default branch, where c
        // must be a SnapshotMutableFloatStateImpl or the cast throws.
        switch (this.b) {
            case 0:
                return ImageKt.b((String) this.c, (SemanticsPropertyReceiver) obj);
            case 1:
                return SelectionManager.f((SelectionManager) this.c, (LayoutCoordinates) obj);
            default:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.c, (Float) obj);
        }
    }
}
