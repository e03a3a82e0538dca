/*
 * Producer returning the result of the static w6_2.c() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.w6_2;

import functions.Producer;

public final class W6CSupplier implements Producer {
    @Override
    public Object invoke() {
        return w6_2.c();
    }
}
