package com.moloco.sdk.internal.utils

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Executes a suspending [block] within the context of a reentrant lock.
 * The lock mechanism is implemented using [Mutex].
 *
 * @param mutex The [Mutex] instance to be used for ensuring mutual exclusion.
 * @param block The suspending block of code to be executed within the locked context.
 * @return The result of executing the [block].
 */
public suspend fun <T> withReentrantLock(mutex: Mutex, block: suspend () -> T): T {
    val key = ReentrantMutexContextKey(mutex)
    // The current coroutine already holds this mutex, so locking again would deadlock
    if (coroutineContext[key] != null) return block()
    // The guard element marks this coroutine as the holder, so nested calls with the same mutex
    // skip locking. Coroutines started inside block inherit it too.
    return withContext(ReentrancyGuardElement(key)) {
        mutex.withLock { block() }
    }
}
