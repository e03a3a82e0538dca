/*
 * Builds a SafetyConfig from the root config, turning ANR stack traces on only when
 * ads.safety.anr_stacktrace truncates to 1.
 */
package com.lorrafen.ads.analytics.stability.config

import jsonutils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import safety.SafetyConfig
import java.lang.reflect.Type

internal class SafetyConfigDeserializer : JsonDeserializer<SafetyConfig> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SafetyConfig {
        // A null at any step makes the comparison null == 1, which is false; for example 1.7 gives
        // true, while 2 or a missing key gives false.
        val anrStacktraceEnabled: Boolean =
            json
                ?.asJsonObject
                ?.let { JsonUtils.getJsonObject("ads", it) }
                ?.let { JsonUtils.getJsonObject("safety", it) }
                ?.let { JsonUtils.getNumber("anr_stacktrace", it) }
                ?.toInt() == 1

        return SafetyConfig(
            anrStacktraceEnabled = anrStacktraceEnabled,
        )
    }
}
