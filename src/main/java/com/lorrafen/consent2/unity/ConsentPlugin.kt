package com.lorrafen.consent2.unity

import com.ironsource.UnityMessageTask
import consent.manager.ConsentFlow
import consent.manager.ConsentStep
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import log.ConsentLog
import org.json.JSONObject
import unitybridge.UnityMessenger

/**
 * The game's side of the consent module: each step of the consent is logged, and once the
 * player's consent is complete the game hears `EConsent {"consent":true}`.
 */
class ConsentPlugin {

    companion object {
        /** The consent flow the module started. */
        @Volatile
        @JvmStatic
        var flow: ConsentFlow? = null
            private set

        /** The watch on the consent's steps. */
        @JvmField
        var a: Disposable? = null

        /** Whether the player's consent is complete. */
        @JvmField
        val c = AtomicBoolean(false)

        /** Watches [consent]'s steps: each FINISH tells the game. */
        @JvmStatic
        fun start(consent: ConsentFlow) {
            flow = consent
            a?.dispose()
            a = consent.observeSteps()
                .doOnNext { ConsentLog.config("[ConsentPlugin] step $it") }
                .filter { it == ConsentStep.FINISH }
                .subscribe({ sendConsent() }, { error ->
                    val log = ConsentLog.logger
                    if (log.enabled) log.logger.log(Level.SEVERE, "Error received in stream EConsent", error)
                })
        }

        private fun sendConsent() {
            c.set(true)
            val message = JSONObject(mapOf("consent" to true)).toString()
            UnityMessenger.handler?.post(UnityMessageTask(1, "EConsent", message))
        }
    }
}
