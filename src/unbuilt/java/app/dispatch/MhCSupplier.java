/*
 * Producer that calls mh_2.c() and returns its result on every invoke.
 */
package app.dispatch;

import com.inmobi.media.mh_2;

import functions.Producer;

public final class MhCSupplier implements Producer {
    @Override
    public Object invoke() {
        Object result = mh_2.c();
        return result;
    }
}
