package coroutines

import kotlinx.coroutines.Dispatchers

/**
 * Scopes take their dispatchers from here, so one change here retargets every scope.
 */
internal object AppDispatchers {
    val DefaultDispatcher = Dispatchers.Default

    val MainDispatcher = Dispatchers.Main

    val IoDispatcher = Dispatchers.IO
}
