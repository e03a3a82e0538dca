/*
 * Returns a value chosen by kind: kind 0 yields Fj.h of the target, while any other kind passes a
 * g90.s_2 wrapping the unit value to f0 on the target's d field and returns that unit.
 */
package app.dispatch;

import com.inmobi.media.Fj;

import g90.i0_2;

import v90.a_2;

public final class IndexedFjSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public IndexedFjSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return Fj.h((Fj) target);
            }
            default: {
                ga0.d2 flow = ((ve.c_2) target).d;
                i0_2 unit = i0_2.a;
                flow.f0(new g90.s_2<>(unit));
                return unit;
            }
        }
    }
}
