/*
 * Function0 returning the event module's provideEvents result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class EventProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.EventModule.provideEvents();
    }
}
