/*
 * Turns each emitted config string into an "EConfigReceived" event whose JSON content holds that
 * string under "config", and posts it through UnityMessenger's handler.
 */
package com.lorrafen.config.unity

import com.applovin.impl.sdk.p1_2

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

import uo.UnityMessenger

object ConfigReceivedCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val jsonObject = JSONObject(mapOf("config" to value))
        // If the handler is null, the event is dropped, with no queueing or retry.
        UnityMessenger.handler?.post(
            p1_2(
                /* type = */ 2,
                /* eventName = */ "EConfigReceived",
                /* content = */ jsonObject.toString()
            )
        )
    }
}
