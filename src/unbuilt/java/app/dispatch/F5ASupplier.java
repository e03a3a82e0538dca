/*
 * Producer returning the value of the static F5.a() on every invoke.
 */
package app.dispatch;

import com.inmobi.media.F5;

import functions.Producer;

public final class F5ASupplier implements Producer {
    @Override
    public Object invoke() {
        return F5.a();
    }
}
