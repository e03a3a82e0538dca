/*
 * App-wide main-thread scope; a failed child doesn't cancel its siblings.
 */
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object MainThreadScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
