/*
 * A no-argument function keyed by kind that casts its stored target and forwards it to a static
 * helper: kind 0 expects a SelectionManager, and every other kind expects a second type.
 */
package androidx.compose.foundation.text.selection;

import com.chartboost.sdk.impl.s1;

import kotlin.jvm.functions.Function0;

public final class SelectionManagerLambda implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager.i((SelectionManager) this.target);
            default:
                return s1.t((s1) this.target);
        }
    }
}
