/*
 * Calls w6_2.d() on each invoke() and returns that result unchanged.
 */
package app.dispatch;

import v90.a_2;

public final class ProxySupplierD implements a_2 {
    @Override
    public final Object invoke() {
        return com.inmobi.media.w6_2.d();
    }
}
