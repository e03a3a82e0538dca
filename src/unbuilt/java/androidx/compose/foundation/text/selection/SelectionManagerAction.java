/*
 * A no-argument function keyed by kind: kind 0 forwards a SelectionManager to a static helper, and
 * any other kind parses an Entry target's data field through Converters and returns the result.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

import model.Entry;

import util.Converters;

public final class SelectionManagerAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager_androidKt.g((SelectionManager) target);
            default:
                return Converters.parse(((Entry) target).data);
        }
    }
}
