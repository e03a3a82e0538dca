/*
 * Function0 whose variant picks the result on each invoke: 0 asks the server module for an ad
 * renderer, and any other value returns Ve.a().
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.Ve;

import kotlin.jvm.functions.Function0;

public final class AdRendererProvider implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public AdRendererProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.ServerModule.provideAdRenderer();
            default:
                return Ve.a();
        }
    }
}
