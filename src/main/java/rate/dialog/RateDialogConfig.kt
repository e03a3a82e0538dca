/*
 * Bundles the storage, event logger, callback flow and version string that both click listeners
 * read.
 */
package rate.dialog

import analytics.EventLogger
import io.RateStorage
import kotlinx.coroutines.flow.MutableSharedFlow

public class RateDialogConfig(
    val settings: RateStorage,
    val logger: EventLogger,
    val callbackSubject: MutableSharedFlow<Int>,
    val version: String
)
