/*
 * Gson deserializer that builds an AnalyticsConfigImpl from a JSON object by putting each
 * top-level member into the builder as an int keyed by its name.
 */
package com.lorrafen.ads.analytics.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class AnalyticsConfigDeserializer implements JsonDeserializer<AnalyticsConfig> {

    @Override
    public AnalyticsConfigImpl deserialize(JsonElement json, Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        AnalyticsConfigImpl.Builder builder = new AnalyticsConfigImpl.Builder();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Gson throws here for a value that cannot be read as an int, and earlier if the input
            // is not an object; neither is caught.
            builder.put(entry.getKey(), entry.getValue().getAsInt());
        }

        return builder.build();

    }
}
