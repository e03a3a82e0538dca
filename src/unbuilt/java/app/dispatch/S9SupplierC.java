/*
 * Producer returning the result of the static s9_2.c() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.s9_2;

import functions.Producer;

public final class S9SupplierC implements Producer {
    @Override
    public Object invoke() {
        return s9_2.c();
    }
}
