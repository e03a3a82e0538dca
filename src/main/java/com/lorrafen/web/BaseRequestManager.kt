package com.lorrafen.web

import android.content.Context

import identity.Identifier

import io.reactivex.Single

import java.io.IOException

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

/**
 * What every modules API request shares: the connection check, the retry rule, and the base
 * params (the action, the old-user flag and the installation's ids).
 */
open class BaseRequestManager(
    @JvmField protected val mContext: Context,
    @JvmField protected val mConnectionManager: ConnectionManager
) {

    private val identifier = Identifier.create()

    @Volatile
    private var oldUser = false

    fun setOldUser(isOldUser: Boolean) {
        oldUser = isOldUser
    }

    /**
     * Fails while the device is offline.
     */
    fun isConnected(): Single<Boolean> = Single.fromCallable {
        if (!mConnectionManager.isNetworkAvailable) {
            throw IOException("No connection")
        }
        true
    }

    fun prepareBaseRequestParams(action: String): Single<HashMap<String, String>> = rxSingle {
        hashMapOf(
            "action" to action,
            "is_old_user" to if (oldUser) "1" else "0",
            "installation_id" to identifier.installationIdFlow.first(),
            "google_ad_id" to identifier.getAdId(),
            "adid" to identifier.adjustIdFlow.first(),
            "euid" to identifier.euidStore.get()
        )
    }

    companion object {
        /**
         * Seconds before each retry of a failed request.
         */
        @JvmField
        val RETRY_RULES = intArrayOf(5, 15, 30, 300)
    }
}
