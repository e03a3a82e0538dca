/*
 * Function0 returning the session module's provideSession result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class SessionProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.SessionModule.provideSession();
    }
}
