/*
 * Implements UserInfo without state; asString returns whatever the helper call yields for its
 * fixed text argument.
 */
package com.moloco.sdk.internal.services.usertracker;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class UserInfoDescriptor implements UserInfo {
    public static final int $stable = 0;

    @Override
    @NotNull
    public String asString() {
        return androidx.concurrent.futures.b_2.a("toString(...)");
    }
}
