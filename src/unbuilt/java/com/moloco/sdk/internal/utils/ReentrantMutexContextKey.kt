/*
 * Keys a coroutine context entry by its mutex, so separately built keys for one mutex match
 * through data-class equality.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex

internal data class ReentrantMutexContextKey(
    val mutex: Mutex
) : CoroutineContext.Key<ReentrancyGuardElement>
