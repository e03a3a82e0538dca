/*
 * Function0 returning the config module's provideStorage result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class StorageProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.ConfigModule.provideStorage();
    }
}
