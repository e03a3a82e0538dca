/*
 * Supplier that returns InvalidationTracker.c of the target for selector 0. For any other
 * selector, it calls y on the target, which it casts to m0_2.
 */
package androidx.room;

import d20.i0_2;

import consent.manager.m0_2;

import t20.a_2;

public final class InvalidationTrackerTask implements a_2 {
    public final int selector;
    public final Object target;

    public InvalidationTrackerTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return InvalidationTracker.c((InvalidationTracker) this.target);
            default:
                ((m0_2) this.target).y();
                // The call above runs only for its effect, so the fixed value i0_2.a is returned
                // as the result.
                return i0_2.a;
        }
    }
}
