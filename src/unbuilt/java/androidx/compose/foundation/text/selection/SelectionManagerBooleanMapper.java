/*
 * A one-argument function keyed by kind: kind 0 passes a Boolean input with a SelectionManager
 * target to a static helper, and any other kind passes a Double input with a snapshot double state
 * target to another.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;

import kotlin.jvm.functions.Function1;

public final class SelectionManagerBooleanMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerBooleanMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.o((SelectionManager) target, (Boolean) obj);
            default:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) target, (Double) obj);
        }
    }
}
