/*
 * Function0 returning the network module's provideNetworkType result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class NetworkTypeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.NetworkModule.provideNetworkType();
    }
}
