/*
 * Function0 returning the consent module's provideConsentRepository result on each invoke.
 */
package com.moloco.sdk.service_locator;

import kotlin.jvm.functions.Function0;

public final class ConsentRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.ConsentModule.provideConsentRepository();
    }
}
