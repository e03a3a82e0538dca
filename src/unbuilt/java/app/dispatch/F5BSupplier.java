/*
 * Calls F5.b() on every invoke() and returns its result.
 */
package app.dispatch;

import com.inmobi.media.F5;

import v90.a_2;

public final class F5BSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return F5.b();
    }
}
