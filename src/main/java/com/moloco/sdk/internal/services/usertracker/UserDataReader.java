/*
 * Declares two Kotlin suspend-style operations, each taking a Continuation, to fetch the user id
 * and to refresh user data.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserDataReader {
    @Nullable
    Object getUserId(@NotNull Continuation<? super String> continuation);

    @Nullable
    Object refreshUserData(@NotNull Continuation<? super Unit> continuation);
}
