/*
 * A one-argument function keyed by kind: kind 0 passes a Selection input with a SelectionManager
 * target to a static helper, and any other kind passes an Integer input with a snapshot int state
 * target to another.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function1;

public final class SelectionManagerSelectionMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerSelectionMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.m((SelectionManager) target, (Selection) obj);
            default:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) target, (Integer) obj);
        }
    }
}
