/*
 * Supplier with no target, whose selector is fixed at construction. Selector 0 returns
 * TriggerBasedInvalidationTracker.f(); any other value returns y3_2.a().
 */
package androidx.room;

import com.chartboost.sdk.impl.y3_2;

import t20.a_2;

public final class TriggerSupplier implements a_2 {
    public final int selector;

    public TriggerSupplier(int selector) {
        this.selector = selector;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return TriggerBasedInvalidationTracker.f();
            default:
                return y3_2.a();
        }
    }
}
