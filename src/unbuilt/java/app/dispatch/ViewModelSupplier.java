/*
 * Returns a value by kind: kind 0 yields xi_2.c of the target, and any other kind reads the value
 * of the target's d, combines it with a new y5.f(0) through y5.c_2.e, and wraps the result with
 * ja0.c2_2.a.
 */
package app.dispatch;

import com.inmobi.media.xi_2;

import v90.a_2;

public final class ViewModelSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public ViewModelSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return xi_2.c((xi_2) target);
            }
            default: {
                y5.c_2 factorySupplier = (y5.c_2) target;
                return ja0.c2_2.a(y5.c_2.e(new y5.f(0), (y5.c_2.c_3) factorySupplier.d.getValue()));
            }
        }
    }
}
