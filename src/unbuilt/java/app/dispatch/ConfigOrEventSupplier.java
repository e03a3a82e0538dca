/*
 * Produces a value on invoke() by switching on kind: kind 0 returns Yc.b applied to the target,
 * while any other kind passes the unit value to d on the sink held at the target's c.g and then
 * returns that unit.
 */
package app.dispatch;

import com.inmobi.media.Yc;

import e90.d_2;

import g90.i0_2;

import v90.a_2;

public final class ConfigOrEventSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public ConfigOrEventSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Yc yc = (Yc) target;
                return Yc.b(yc);
            }
            default: {
                tj.h controller = (tj.h) target;
                d_2 sink = controller.c.g;
                i0_2 unit = i0_2.a;
                sink.d(unit);
                return unit;
            }
        }
    }
}
