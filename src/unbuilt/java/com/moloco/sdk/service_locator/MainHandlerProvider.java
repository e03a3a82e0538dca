/*
 * Function0 that yields a Handler. Variant 0 returns the consent module's main handler. Other
 * variants create a new Handler on the main Looper on each invoke, so work posted to it runs on
 * the main thread.
 */
package com.moloco.sdk.service_locator;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class MainHandlerProvider implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public MainHandlerProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.ConsentModule.provideMainHandler();
            default:
                return new Handler(Looper.getMainLooper());
        }
    }
}
