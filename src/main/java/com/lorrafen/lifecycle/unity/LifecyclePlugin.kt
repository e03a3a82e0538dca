/*
 * Exposes lifecycle and session data to Unity: two getters return current session ids, and
 * LifecycleInit subscribes to three flows and forwards each emission as a JSON message. Each
 * stream maps its value to a small JSON object, wraps it in a UnityMessageTask named after the
 * event, and posts it to the Unity bridge handler. All three collectors share one scope, and an
 * error in one stream is logged without touching the others. Each call to LifecycleInit launches
 * another set of collectors, so repeated calls send duplicate messages.
 */
package com.lorrafen.lifecycle.unity

import com.ironsource.UnityMessageTask
import go.LifecycleCoroutines
import jo.DebugLoggers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import valrivik.SessionState
import org.json.JSONObject
import sp.PluginCoroutines
import unitybridge.UnityMessenger as UnityBridge
import yn.Lifecycle
import yn.LifecycleApi
import java.util.logging.Level

internal object LifecyclePlugin {
    /**
     * Resolved once, when the object is first used, and shared by every method below.
     */
    @JvmField
    val lifecycle: LifecycleApi = Lifecycle.get()

    @JvmStatic
    fun GetCurrentSessionId(): Int {
        return lifecycle.sessionTracker().session.id
    }

    @JvmStatic
    fun GetCurrentSessionNs(): Int {
        return lifecycle.sessionNsApi().session.id
    }

    @JvmStatic
    fun LifecycleInit() {
        // The plugin context is merged into the lifecycle scope's context, with its elements
        // replacing ones of the same key, and all three collectors launch in the result.
        val scope = LifecycleCoroutines.scope + PluginCoroutines.context
        // Only state 100 becomes "background"; any other value is reported as "foreground".
        lifecycle.appStateApi()
            .stateFlow(false)
            .map { state ->
                when (state) {
                    // 100 is the background state
                    100 -> "background"
                    else -> "foreground"
                }
            }
            .onEach { state ->
                val json = JSONObject(
                    hashMapOf(
                        "state" to state
                    )
                ).toString()
                // If the bridge has no handler yet, the safe call drops the message instead of
                // queuing it.
                UnityMessageTask(
                    1,
                    "ELApplicationStateChanged",
                    json
                ).let { message ->
                    UnityBridge.handler?.post(message)
                }
            }
            .catch { throwable ->
                val log = DebugLoggers.log
                // catch only sees errors thrown above it in the chain; after it logs one, this
                // collector has finished and sends no further application state messages.
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error received in stream ELApplicationStateChanged", throwable)
                }
            }
            .launchIn(scope)

        // The event's own value is discarded and the session is read again, so the JSON shows the
        // session as it is when the event is handled; for example, state 103 gives "merged" and an
        // unmapped 100 gives "UNKNOWN".
        lifecycle.sessionTracker()
            .events()
            .map { lifecycle.sessionTracker().session }
            .onEach { state ->
                val json = JSONObject(
                    hashMapOf(
                        "id" to state.id,
                        "state" to when (state.state) {
                            101 -> "started"
                            102 -> "may_stop"
                            103 -> "merged"
                            104 -> "stopped"
                            else -> "UNKNOWN"
                        }
                    )
                ).toString()
                UnityMessageTask(
                    1,
                    "ELSessionStateChanged",
                    json
                ).let { message ->
                    UnityBridge.handler?.post(message)
                }
            }
            .catch { throwable ->
                val log = DebugLoggers.log
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error received in stream ELSessionStateChanged", throwable)
                }
            }
            .launchIn(scope)

        // This flow emits the session itself, and its state is an enum, so no re-read or fallback
        // mapping is needed.
        lifecycle.sessionNsApi()
            .sessionFlow
            .onEach { session ->
                val json = JSONObject(
                    hashMapOf(
                        "id" to session.id,
                        "state" to when (session.state) {
                            // This when has no else branch, so every SessionState value must be
                            // mapped here.
                            SessionState.STARTED -> "started"
                            SessionState.MERGED -> "merged"
                            SessionState.MAY_STOP -> "may_stop"
                            SessionState.STOPPED -> "stopped"
                        }
                    )
                ).toString()
                UnityMessageTask(
                    1,
                    "ELSessionNsStateChanged",
                    json
                ).let { message ->
                    UnityBridge.handler?.post(message)
                }
            }
            .catch { throwable ->
                val log = DebugLoggers.log
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error received in stream ELSessionNsStateChanged", throwable)
                }
            }
            .launchIn(scope)
    }
}
