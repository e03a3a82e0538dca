/*
 * Supplier whose result is chosen by the selector. Selector 0 returns InvalidationTracker.a for
 * the target; any other value returns Vc.a for it. The target's type must match the selector, or
 * the cast throws ClassCastException.
 */
package androidx.room;

import com.inmobi.media.Vc;

import t20.a_2;

public final class InvalidationTrackerSupplier implements a_2 {
    public final int selector;
    public final Object target;

    public InvalidationTrackerSupplier(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return InvalidationTracker.a((InvalidationTracker) this.target);
            default:
                return Vc.a((Vc) this.target);
        }
    }
}
