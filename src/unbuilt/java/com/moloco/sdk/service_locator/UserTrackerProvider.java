/*
 * Function0 returning the user module's provideUserTracker result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class UserTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.UserModule.provideUserTracker();
    }
}
