/*
 * Producer returning the value of the static mj_2.b() each time.
 */
package app.dispatch;

import com.inmobi.media.mj_2;

import functions.Producer;

public final class MjBSupplier implements Producer {
    @Override
    public Object invoke() {
        return mj_2.b();
    }
}
