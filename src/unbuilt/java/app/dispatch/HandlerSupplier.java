/*
 * Returns a value chosen by kind: kind 0 passes the target to km_2.g, and any other kind casts it
 * to u10.h and passes it to the static u10.h.a.
 */
package app.dispatch;

import com.inmobi.media.km_2;

import v90.a_2;

public final class HandlerSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public HandlerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return km_2.g((km_2) target);
            }
            default: {
                u10.h mraidController = (u10.h) target;
                return u10.h.a(mraidController);
            }
        }
    }
}
