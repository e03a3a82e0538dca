/*
 * Two separate process-wide scopes on Dispatchers.Default, where SupervisorJob keeps one failing
 * child from cancelling the others.
 */
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal val heartbeatScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

internal val adjustSyncScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
