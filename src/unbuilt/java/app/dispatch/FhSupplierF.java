/*
 * Producer that calls fh_2.f() and returns its result each time.
 */
package app.dispatch;

import com.inmobi.media.fh_2;

import functions.Producer;

public final class FhSupplierF implements Producer {
    @Override
    public Object invoke() {
        return fh_2.f();
    }
}
