/*
 * Function0 whose variant chooses the source on each invoke: 0 asks the user module for the user
 * identifier, and any other value returns S4.b().
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.S4;

import kotlin.jvm.functions.Function0;

public final class UserIdentifierProvider implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public UserIdentifierProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.UserModule.provideUserIdentifier();
            default:
                return S4.b();
        }
    }
}
