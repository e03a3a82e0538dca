/*
 * Names the Default, Main and IO dispatchers that the app scopes build on.
 */
package coroutines

import kotlinx.coroutines.Dispatchers

internal object AppDispatchers {
    val defaultDispatcher = Dispatchers.Default

    val mainDispatcher = Dispatchers.Main

    val ioDispatcher = Dispatchers.IO
}
