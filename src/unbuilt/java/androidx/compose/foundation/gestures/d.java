/*
 * Selects by its constructor kind between AnchoredDraggableKt.e, which takes the raw argument, and
 * SnapshotKt.a, which needs a SnapshotIdSet.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;

public final class d implements t20.l {
    public final int b;

    public d(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return AnchoredDraggableKt.e(obj);
            // Covers every kind other than 0.
            default:
                return SnapshotKt.a((SnapshotIdSet) obj);
        }
    }
}
