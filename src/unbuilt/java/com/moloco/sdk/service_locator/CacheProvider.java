/*
 * Function0 returning the cache module's provideCache result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class CacheProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.CacheModule.provideCache();
    }
}
