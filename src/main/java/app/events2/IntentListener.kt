/*
 * Callback for an intent that may be null. As a fun interface it can be written as a lambda.
 */
package app.events2

import android.content.Intent

fun interface IntentListener {
    fun onIntent(intent: Intent?)
}
