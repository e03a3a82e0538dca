package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where the config requests run.
 */
object ConfigScope {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
