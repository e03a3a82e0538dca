/*
 * Calls F0.b() on every invoke() and returns its result.
 */
package app.dispatch;

import com.inmobi.media.F0;

import v90.a_2;

public final class ProxySupplierQ implements a_2 {
    @Override
    public final Object invoke() {
        return F0.b();
    }
}
