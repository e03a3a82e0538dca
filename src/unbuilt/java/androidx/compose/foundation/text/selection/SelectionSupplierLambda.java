/*
 * Two no-argument suppliers behind one kind switch: kind 0 returns SelectionContainerKt.c applied
 * to the captured SelectionManager, and any other kind passes the captured target to s1.y.
 */
package androidx.compose.foundation.text.selection;

import com.chartboost.sdk.impl.s1;

import functions.Function0;

public final class SelectionSupplierLambda implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Must be a SelectionManager when kind is 0 and an s1 otherwise, or the cast in invoke throws.
     */
    public final Object target;

    public SelectionSupplierLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionContainerKt.c((SelectionManager) this.target);
            default:
                return s1.y((s1) this.target);
        }
    }
}
