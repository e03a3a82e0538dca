/*
 * Producer returning the result of the static Ve.d() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.Ve;

import functions.Producer;

public final class VeDSupplier implements Producer {
    @Override
    public Object invoke() {
        return Ve.d();
    }
}
