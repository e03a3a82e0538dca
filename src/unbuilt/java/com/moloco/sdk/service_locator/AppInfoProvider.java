/*
 * Function0 that returns the app info module's provideAppInfo result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class AppInfoProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.AppInfoModule.provideAppInfo();
    }
}
