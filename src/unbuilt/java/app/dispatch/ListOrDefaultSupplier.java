/*
 * Kind 0 returns w6_2.f(); any other kind returns a new empty ArrayList, a separate instance on
 * every invoke() call.
 */
package app.dispatch;

import java.util.ArrayList;

import v90.a_2;

public final class ListOrDefaultSupplier implements a_2 {
    public final int kind;

    public ListOrDefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return com.inmobi.media.w6_2.f();
            }
            default: {
                return new ArrayList();
            }
        }
    }
}
