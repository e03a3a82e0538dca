/*
 * Calls w6_2.b() on each invoke() and returns that result.
 */
package app.dispatch;

import v90.a_2;

public final class ProxySupplierB implements a_2 {
    @Override
    public final Object invoke() {
        return com.inmobi.media.w6_2.b();
    }
}
