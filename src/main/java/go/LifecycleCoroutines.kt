/*
 * An app-wide main-thread scope; a failing child leaves its siblings running.
 */
package go

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object LifecycleCoroutines {

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
