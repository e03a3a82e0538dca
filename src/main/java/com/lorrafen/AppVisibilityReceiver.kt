/*
 * Declares a broadcast receiver whose onReceive returns without acting on intents.
 */
package com.lorrafen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppVisibilityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
    }

}
