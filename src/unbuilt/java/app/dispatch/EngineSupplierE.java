/*
 * Producer returning the result of the static e_2.a() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.e_2;

import functions.Producer;

public final class EngineSupplierE implements Producer {
    @Override
    public Object invoke() {
        return e_2.a();
    }
}
