/*
 * Returns a value by kind: kind 0 delegates to km_2.f with the target, and any other kind builds a
 * new un.m from the a and b fields of the target cast to qn.i.
 */
package app.dispatch;

import com.inmobi.media.km_2;

import qn.i;

import un.m;

import v90.a_2;

public final class MraidWrapperSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public MraidWrapperSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return km_2.f((km_2) target);
            }
            default: {
                i store = (i) target;
                return new m(store.a, store.b);
            }
        }
    }
}
