package coroutine.util

import java.io.File

/**
 * Passes an existing file to p20.h.d on the default dispatcher; any exception becomes a failed
 * Result.
 */
suspend fun File.safeDelete(): Result<Unit> = kotlinx.coroutines.withContext(
    coroutines.AppDispatchers.defaultDispatcher
) {
    runCatching {
        if (exists()) {
            p20.h.d(this@safeDelete)
        }
    }
}
