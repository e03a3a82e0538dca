/*
 * Function0 with three branches chosen by variant. 0 returns the user module's device info, 1
 * returns v6_2.a(), and any other value does nothing and returns Unit.
 */
package com.moloco.sdk.service_locator;

import com.chartboost.sdk.impl.v6_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceInfoProvider implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public DeviceInfoProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.UserModule.provideDeviceInfo();
            case 1:
                return v6_2.a();
            default:
                return Unit.INSTANCE;
        }
    }
}
