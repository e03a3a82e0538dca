/*
 * Runs a suspending block under a mutex, unless the caller's context already holds a guard element
 * for that mutex's key, in which case the block runs directly without touching the mutex.
 */
package com.moloco.sdk.internal.utils;

import ga0.h;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v90.l;

public final class CoroutineUtils {
    @Nullable
    public static final Object withReentrancyGuard(@NotNull qa0.a_2 mutex, @NotNull l block, @NotNull n90.d_2 continuation) {
        ReentrantMutexContextKey key = new ReentrantMutexContextKey(mutex);

        // Already running under this mutex's context element: run the block directly.
        if (continuation.getContext().get(key) != null) {
            return block.invoke(continuation);
        }

        // On first entry, the guard element built from the key and a WithReentrantLockContinuation
        // holding the mutex and block are passed with the caller's continuation to h.f, and its
        // result is returned.
        ReentrancyGuardElement context = new ReentrancyGuardElement(key);
        WithReentrantLockContinuation withLock =
                new WithReentrantLockContinuation(mutex, block, null);

        return h.f(context, withLock, continuation);
    }
}
