/*
 * Producer that returns the result of fj_2.a() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.fj_2;

import functions.Producer;

public final class FjSupplierA implements Producer {
    @Override
    public Object invoke() {
        return fj_2.a();
    }
}
