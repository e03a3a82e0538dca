package com.lorrafen.consent2.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import consentconfig.ConsentConfig
import consentconfig.ConsentConfigData
import java.lang.reflect.Type
import jsonutils.getJsonObjectOrNull

class ConsentConfigAdapter : JsonDeserializer<ConsentConfig> {

    /**
     * The root must be a JSON object, because asJsonObject throws for anything else.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ConsentConfig {

        val consent = getJsonObjectOrNull(CONSENT_KEY, json.asJsonObject)
        // A missing "consent" object or frequency key gives null here, so the frequency falls back
        // to 30.
        val frequencyData = consent?.get(E_PRIVACY_FREQUENCY_KEY)

        // Values below 1 are ignored and replaced by the default
        val frequency = frequencyData
            ?.takeIf { !it.isJsonNull }
            ?.asInt
            ?.takeIf { it >= 1 }

        return ConsentConfigData(
            ePrivacyFrequency = frequency ?: DEFAULT_FREQUENCY
        )
    }

    companion object {
        private const val CONSENT_KEY = "consent"
        private const val E_PRIVACY_FREQUENCY_KEY = "e_privacy_frequency"

        /**
         * Used whenever the frequency is absent or below 1.
         */
        private const val DEFAULT_FREQUENCY: Int = 30
    }
}
