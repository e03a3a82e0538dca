/*
 * Sends each intent, null included, to every registered listener. The copy-on-write set ignores
 * duplicate listeners and allows listeners to be added or removed during dispatch.
 */
package app.events2

import android.content.Intent

import java.util.concurrent.CopyOnWriteArraySet

object IntentDispatcher : IntentListener {

    val listeners = CopyOnWriteArraySet<IntentListener>()

    override fun onIntent(intent: Intent?) {
        listeners.forEach { listener ->
            listener.onIntent(intent)
        }
    }
}
