/*
 * Calls the static xi_2.A() on every invoke() and returns its result.
 */
package app.dispatch;

import com.inmobi.media.xi_2;

import v90.a_2;

public final class Xi2Supplier implements a_2 {
    @Override
    public final Object invoke() {
        return xi_2.A();
    }
}
