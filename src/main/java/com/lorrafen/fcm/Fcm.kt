/*
 * Keeps the current Firebase Cloud Messaging token in an FcmTokenStore owned by each Fcm instance.
 * Constructing Fcm launches an IO coroutine that waits for FirebaseInit, fetches the token and
 * writes it to the store, logging a failure instead. The companion holder builds the instance from
 * a Context through the constructor, and FcmMessagingService writes refreshed tokens to the same
 * store through that holder.
 */
package com.lorrafen.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import fcm.FcmTokenStore
import fcmlogs.FcmLogs
import firebaseinit.FirebaseInit
import coroutine.util.SyncLazy
import kotlinx.coroutines.launch
import app.coroutines2.AppScopes
import java.util.logging.Level

class Fcm(
    context: Context
) {

    internal val tokenStore = FcmTokenStore(context)

    init {
        // The fetch runs in the background, so the constructor returns before any token has been
        // stored.
        AppScopes.io.launch {
            // waiting for firebase to be initialized
            FirebaseInit.initialized.await()
            val initLog = FcmLogs.log
            if (initLog.isEnabled) {
                initLog.logger.log(Level.FINE, "Firebase initialized: start token observing")
            }

            // Both listeners are attached to the same Task, and only one of them fires, depending
            // on whether the fetch fails or succeeds.
            FirebaseMessaging.getInstance().token
                .addOnFailureListener { e: Exception ->
                    val log = FcmLogs.log
                    if (log.isEnabled) {
                        log.logger.log(Level.SEVERE, "Cannot get token: $e")
                    }
                }
                .addOnSuccessListener { token: String ->
                    val log = FcmLogs.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "Token changed: $token")
                    }
                    // onNewToken writes to this same store, so whichever write runs last decides
                    // the stored token.
                    tokenStore.token.set(token)
                }
        }
    }

    internal class FcmHolder(
        creator: (Context) -> Fcm
    ) : SyncLazy<Fcm, Context>(creator)

    companion object {
        internal val holder = FcmHolder(
            creator = ::Fcm
        )
    }
}
