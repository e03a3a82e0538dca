/*
 * Supplier with no target, whose selector is fixed at construction. Selector 0 returns
 * TriggerBasedInvalidationTracker.b(); any other value returns Yc.a().
 */
package androidx.room;

import com.inmobi.media.Yc;

import t20.a_2;

public final class TriggerSupplierAlt implements a_2 {
    public final int selector;

    public TriggerSupplierAlt(int selector) {
        this.selector = selector;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return TriggerBasedInvalidationTracker.b();
            default:
                return Yc.a();
        }
    }
}
