/*
 * Function0 returning the network module's provideNetworkState result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class NetworkStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.NetworkModule.provideNetworkState();
    }
}
