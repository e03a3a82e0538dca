/*
 * Calls lowercase F5.d(), distinct from F5.D(), and returns its result.
 */
package app.dispatch;

import com.inmobi.media.F5;

import v90.a_2;

public final class F5DefaultSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return F5.d();
    }
}
