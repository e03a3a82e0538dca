/*
 * Function0 returning the server module's provideServer result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class ServerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.ServerModule.provideServer();
    }
}
