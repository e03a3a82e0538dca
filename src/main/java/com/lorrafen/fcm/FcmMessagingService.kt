/*
 * Receives token refreshes from Firebase and stores them in the Fcm token store, which it reaches
 * through the holder with the application context.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import fcmlogs.FcmLogs
import java.util.logging.Level

open class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Declared final, so subclasses cannot replace the step that stores the token.
     */
    final override fun onNewToken(token: String) {
        val context = applicationContext
        val fcm = Fcm.holder.getOrCreate(context)
        val log = FcmLogs.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Token refreshed: $token")
        }
        fcm.tokenStore.token.set(token)
    }

}
