package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the consent module's work runs. */
object ConsentScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
