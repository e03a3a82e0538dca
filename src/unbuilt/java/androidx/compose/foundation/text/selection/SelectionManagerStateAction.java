/*
 * A no-argument function keyed by kind: kind 0 forwards a SelectionManager to a static helper, and
 * any other kind converts an Entry target's data through Converters and returns the result.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

import model.Entry;

import util.Converters;

public final class SelectionManagerStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerStateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager_androidKt.i((SelectionManager) this.target);
            default:
                return Converters.convert(((Entry) this.target).data);
        }
    }
}
