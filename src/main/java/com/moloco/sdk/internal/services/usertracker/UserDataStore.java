/*
 * Declares Kotlin suspend-style operations, each completing through a Continuation, to clear
 * stored user data and to load or save a user id.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserDataStore {
    @Nullable
    Object clearUserData(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object loadUserId(@NotNull Continuation<? super String> continuation);

    @Nullable
    Object saveUserId(@NotNull String userId, @NotNull Continuation<? super Unit> continuation);
}
