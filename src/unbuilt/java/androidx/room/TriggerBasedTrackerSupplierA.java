/*
 * Supplier with no state that returns TriggerBasedInvalidationTracker.a() each time it is invoked.
 */
package androidx.room;

import t20.a_2;

public final class TriggerBasedTrackerSupplierA implements a_2 {
    @Override // t20.a_2
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
