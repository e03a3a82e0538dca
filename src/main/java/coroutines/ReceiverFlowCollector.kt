/*
 * Wraps a broadcast receiver in a cold callbackFlow. Each collection registers a new receiver with
 * the configured context, filter and flags, and sends every intent it receives into the flow. The
 * receiver is unregistered when collection is cancelled or the channel closes.
 */
package coroutines

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class ReceiverFlowCollector(private val config: ReceiverConfig) {

    fun asFlow(): Flow<Intent> = callbackFlow {
        val receiver = IntentForwarder(this)
        ContextCompat.registerReceiver(config.context, receiver, config.filter, config.flags)

        awaitClose {
            config.context.unregisterReceiver(receiver)
        }
    }

    private class IntentForwarder(private val producerScope: ProducerScope<Intent>) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            // trySendBlocking blocks the receiving thread while the channel buffer is full instead
            // of dropping the intent.
            producerScope.trySendBlocking(intent)
        }
    }
}
