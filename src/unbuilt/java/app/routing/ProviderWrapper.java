package app.routing;

import com.adsurge.adn.k.c_2;

import functional.Mapper;

public final class ProviderWrapper implements Mapper {
    /**
     * Wraps each supplier in a new c_2; any other input type throws ClassCastException.
     */
    @Override
    public final Object apply(Object supplier) {
        return new c_2((com.adsurge.adn.d.f) supplier);
    }
}
