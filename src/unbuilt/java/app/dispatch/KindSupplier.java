/*
 * Kind 0 returns xi_2.y(). Any other kind returns the single VoidResult.INSTANCE without calling
 * anything else.
 */
package app.dispatch;

import com.inmobi.media.xi_2;

import core.VoidResult;

import functions.Producer;

public final class KindSupplier implements Producer {
    public KindSupplier(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return xi_2.y();
            case 1:
            default:
                return VoidResult.INSTANCE;
        }
    }
}
