/*
 * Producer that returns F0.a() afresh each time it is invoked.
 */
package app.dispatch;

import com.inmobi.media.F0;

import functions.Producer;

public final class F0Supplier implements Producer {
    @Override
    public Object invoke() {
        return F0.a();
    }
}
