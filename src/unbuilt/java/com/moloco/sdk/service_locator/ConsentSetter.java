/*
 * Function0 whose variant 0 returns the consent module's setter. Any other variant sets
 * ConsentPlugin.c to true and returns Unit, so it performs an action instead of supplying a value.
 */
package com.moloco.sdk.service_locator;

import com.lorrafen.consent2.unity.ConsentPlugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentSetter implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public ConsentSetter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.ConsentModule.provideConsentSetter();
            default:
                ConsentPlugin.c.set(true);
                return Unit.INSTANCE;
        }
    }
}
