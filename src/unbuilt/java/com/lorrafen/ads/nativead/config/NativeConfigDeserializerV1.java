/*
 * Reads the version 1 native ad config JSON into a NativeConfigImpl. Enabled is true only when
 * "native" holds the integer 1, the ad unit is taken from "native_adunit", and a missing key
 * leaves the builder's default.
 */
package com.lorrafen.ads.nativead.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializer for native config v1 version
 */

public class NativeConfigDeserializerV1 implements JsonDeserializer<NativeConfig> {
    private static final String ENABLED = "native";
    private static final String ADUNIT = "native_adunit";

    @Override
    public NativeConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws if the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        NativeConfigImpl.Builder builder = new NativeConfigImpl.Builder();

        if (jsonObject.has(ENABLED)) {
            builder.setEnabled(jsonObject.getAsJsonPrimitive(ENABLED).getAsInt() == 1);
        }

        if (jsonObject.has(ADUNIT)) {
            builder.setAdUnit(jsonObject.getAsJsonPrimitive(ADUNIT).getAsString());
        }

        return builder.build();
    }
}
