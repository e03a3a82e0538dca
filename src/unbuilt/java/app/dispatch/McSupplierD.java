/*
 * Producer returning the result of the static Mc.d() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.Mc;

import functions.Producer;

public final class McSupplierD implements Producer {
    @Override
    public Object invoke() {
        return Mc.d();
    }
}
