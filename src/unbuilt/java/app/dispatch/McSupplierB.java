/*
 * Producer returning the result of the static Mc.b() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.Mc;

import functions.Producer;

public final class McSupplierB implements Producer {
    @Override
    public Object invoke() {
        return Mc.b();
    }
}
