package app.routing;

import com.adsurge.adn.j.h;

import functional.Supplier;

public final class HandlerSupplier implements Supplier {
    /**
     * Returns a new h on every call, so instances are never shared.
     */
    @Override
    public Object get() {
        return new h();
    }
}
