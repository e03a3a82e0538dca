package adscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where the ads' work that outlives a load cycle runs.
 */
object AdsScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
