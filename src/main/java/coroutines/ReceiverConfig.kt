/*
 * Holds the context, intent filter and registration flags for one receiver.
 */
package coroutines

import android.content.Context
import android.content.IntentFilter

internal class ReceiverConfig(
    val context: Context,
    val filter: IntentFilter,
    val flags: Int
)
