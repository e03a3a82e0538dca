/*
 * Producer returning the result of the static v6_2.a() on each invoke.
 */
package app.dispatch;

import com.inmobi.media.v6_2;

import functions.Producer;

public final class V6Supplier implements Producer {
    @Override
    public Object invoke() {
        return v6_2.a();
    }
}
