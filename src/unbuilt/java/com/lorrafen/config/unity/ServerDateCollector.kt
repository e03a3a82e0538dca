/*
 * Logs each emitted server timestamp when config logging is on, then posts it as an
 * "EDidUpdateServerDate" event through UnityMessenger's handler.
 */
package com.lorrafen.config.unity

import com.applovin.impl.sdk.p1_2

import kotlinx.coroutines.flow.FlowCollector

import java.util.logging.Level

import org.json.JSONObject

import uo.UnityMessenger
import vh.Logs

object ServerDateCollector : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val log = Logs.configLog
        // Checking first avoids building the message string when logging is off.
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[SERVER_DATE] Send EDidUpdateServerDate to Unity [$value]")
        }
        // The Long stays a JSON number, so 42 becomes {"timestamp":42}.
        val jsonObject = JSONObject(mapOf("timestamp" to value))
        // When the handler is null, nothing is posted, but the log line above has still been
        // written.
        UnityMessenger.handler?.post(
            p1_2(
                /* type = */ 2,
                /* eventName = */ "EDidUpdateServerDate",
                /* content = */ jsonObject.toString()
            )
        )
    }
}
