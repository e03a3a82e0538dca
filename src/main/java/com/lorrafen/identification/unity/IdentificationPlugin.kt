/*
 * Exposes identifier values as static methods for Unity callers, backed by one Identifier created
 * when the object is first loaded. The flow-based and suspending getters block the calling thread
 * with runBlocking until the first value arrives. The app ID and euid calls return directly, and
 * SetEuid writes to the same store that GetEuid reads.
 */
package com.lorrafen.identification.unity

import identity.Identifier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object IdentificationPlugin {

    private val identifier: Identifier = Identifier.create()

    @JvmStatic
    @Suppress("unused")
    fun GetInstallationId(): String = runBlocking {
        identifier.installationIdFlow.first()
    }

    @JvmStatic
    @Suppress("unused")
    fun GetAdjustId(): String = runBlocking {
        identifier.adjustIdFlow.first()
    }

    @JvmStatic
    @Suppress("unused")
    fun GetAdvertisingId(): String = runBlocking {
        identifier.getAdId()
    }

    @JvmStatic
    @Suppress("unused")
    fun GetEasyAppId(): String {
        return identifier.appId()
    }

    @JvmStatic
    @Suppress("unused")
    fun GetEuid(): String {
        return identifier.euidStore.get()
    }

    @JvmStatic
    @Suppress("unused")
    fun SetEuid(euid: String) {
        identifier.euidStore.set(euid)
    }
}
