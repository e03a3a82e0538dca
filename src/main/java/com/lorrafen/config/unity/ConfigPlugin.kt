/*
 * Forwards config and server-time changes from a shared config core to Unity as JSON messages.
 * ConfigInit launches three coroutines on the app scope with the plugin's coroutine context, and
 * each collects one flow into a private collector object. Each collector serializes the value it
 * receives and posts a UnityMessageTask to the Unity handler. A failure in one stream is caught by
 * runCatching and, when the module logger is enabled, logged as severe; that ends only that
 * stream's coroutine. GetActualDate returns a JSON snapshot of the current server date without
 * suspending.
 */
package com.lorrafen.config.unity

import com.ironsource.UnityMessageTask
import core.ConfigImpl
import app.coroutines2.AppScopes as AppScope
import config.ConfigModule
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import sp.PluginCoroutines as UnityCoroutines
import unitybridge.UnityMessenger

object ConfigPlugin {

    @JvmField
    val core = ConfigImpl.getInstance()

    @JvmField
    val timeService = core.serverDateProvider

    /**
     * Each call launches three new collectors, so after two calls every emission is posted to
     * Unity twice.
     */
    @JvmStatic
    fun ConfigInit() {
        AppScope.scope.launch(UnityCoroutines.context) {
            runCatching {
                // The flow carries only Unit, so each update reaches Unity as a bare event with an
                // empty JSON body.
                core.configUpdatedFlow.collect(ConfigUpdatedCollector)
            }.fold(
                onSuccess = { /* Do nothing */ },
                onFailure = { error ->
                    val logger = ConfigModule.MODULE
                    if (logger.enabled) {
                        logger.logger.log(Level.SEVERE, "Error received in stream EConfigUpdated", error)
                    }
                }
            )
        }

        AppScope.scope.launch(UnityCoroutines.context) {
            runCatching {
                // distinctUntilChanged drops a config string equal to the previous one, so Unity
                // is sent only changed configs.
                core.asFlow(ExternalConfigDeserializerV2(), false).distinctUntilChanged()
                    .collect(ConfigReceivedCollector)
            }.fold(
                onSuccess = { /* Do nothing */ },
                onFailure = { error ->
                    val logger = ConfigModule.MODULE
                    if (logger.enabled) {
                        logger.logger.log(Level.SEVERE, "Error received in stream EConfigReceived", error)
                    }
                }
            )
        }

        AppScope.scope.launch(UnityCoroutines.context) {
            runCatching {
                (
                    timeService.serverDateFlow()
                        .onSubscription {
                            // Runs when the collector subscribes, before any date value reaches
                            // ServerDateCollector.
                            val logger = ConfigModule.MODULE
                            if (logger.enabled) {
                                logger.logger.log(Level.INFO, "[SERVER_DATE] Subscribe for server time updates")
                            }
                        }
                ).distinctUntilChanged()
                    .collect(ServerDateCollector)
            }.fold(
                onSuccess = {},
                onFailure = { error ->
                    val logger = ConfigModule.MODULE
                    if (logger.enabled) {
                        logger.logger.log(Level.SEVERE, "[SERVER_DATE] Error received in stream EDidUpdateServerDate", error)
                    }
                }
            )
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun GetActualDate(): String {
        // The result looks like {"timestamp":42,"isReliable":true}, with both fields taken from
        // the provider's current value.
        val serverTimestamp = timeService.getActualDate()

        return JSONObject()
            .put("timestamp", serverTimestamp.timestamp)
            .put("isReliable", serverTimestamp.isReliable)
            .toString()
    }

    private object ConfigUpdatedCollector : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            // An empty map serializes to "{}".
            val data = JSONObject(HashMap<String, Any>())
                .toString()

            // Delivered on the Unity handler; dropped while no handler is set
            val message = UnityMessageTask(1, "EConfigUpdated", data)
            UnityMessenger.handler?.post(message)
        }
    }

    private object ConfigReceivedCollector : FlowCollector<String?> {

        override suspend fun emit(value: String?) {
            val map = HashMap<String, Any?>()
            // JSONObject(Map) skips null values, so a null config produces "{}" rather than a
            // "config" key holding null.
            map["config"] = value
            val data = JSONObject(map)
                .toString()

            val message = UnityMessageTask(1, "EConfigReceived", data)
            UnityMessenger.handler?.post(message)
        }
    }

    private object ServerDateCollector : FlowCollector<Long> {

        override suspend fun emit(value: Long) {
            val logger = ConfigModule.MODULE
            if (logger.enabled) {
                logger.logger.log(Level.INFO, "[SERVER_DATE] Send EDidUpdateServerDate to Unity [${value}]")
            }

            val map = HashMap<String, Any>()
            // A value of 42 is sent as {"timestamp":42}.
            map["timestamp"] = value
            val data = JSONObject(map)
                .toString()

            val message = UnityMessageTask(1, "EDidUpdateServerDate", data)
            UnityMessenger.handler?.post(message)
        }
    }
}
