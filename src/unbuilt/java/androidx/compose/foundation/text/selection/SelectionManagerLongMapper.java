/*
 * A one-argument function keyed by kind: kind 0 passes a Long input with a SelectionManager target
 * to a static helper, while any other kind passes its input uncast, alongside a snapshot mutable
 * state target, to another helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import kotlin.jvm.functions.Function1;

public final class SelectionManagerLongMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerLongMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.d((SelectionManager) target, (Long) obj);
            default:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) target, obj);
        }
    }
}
