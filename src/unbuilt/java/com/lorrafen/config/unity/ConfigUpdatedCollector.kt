/*
 * Signals each config update as an "EConfigUpdated" event posted through UnityMessenger's handler.
 */
package com.lorrafen.config.unity

import com.applovin.impl.sdk.p1_2

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

import uo.UnityMessenger

object ConfigUpdatedCollector : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The Unit value carries no data, so the content is always the empty object "{}".
        val jsonObject = JSONObject(mapOf<String, Any>())
        // A null handler drops the event silently.
        UnityMessenger.handler?.post(
            p1_2(
                /* type = */ 2,
                /* eventName = */ "EConfigUpdated",
                /* content = */ jsonObject.toString()
            )
        )
    }
}
