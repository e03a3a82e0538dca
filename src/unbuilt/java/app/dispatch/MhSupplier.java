/*
 * Producer returning the value of the static Mh.a() each time.
 */
package app.dispatch;

import com.inmobi.media.Mh;

import functions.Producer;

public final class MhSupplier implements Producer {
    @Override
    public Object invoke() {
        return Mh.a();
    }
}
