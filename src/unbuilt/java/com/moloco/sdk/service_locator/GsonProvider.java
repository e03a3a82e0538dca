/*
 * Function0 that yields a Gson instance. Variant 0 takes the cache module's instance, and any
 * other variant builds a new default Gson on every invoke.
 */
package com.moloco.sdk.service_locator;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class GsonProvider implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public GsonProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.CacheModule.provideGson();
            default:
                return new GsonBuilder().create();
        }
    }
}
