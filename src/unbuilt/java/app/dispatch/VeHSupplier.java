/*
 * Producer returning the result of the static Ve.h() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.Ve;

import functions.Producer;

public final class VeHSupplier implements Producer {
    @Override
    public Object invoke() {
        return Ve.h();
    }
}
