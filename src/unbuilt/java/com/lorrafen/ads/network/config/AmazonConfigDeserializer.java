/*
 * Turns a JSON object into an AmazonConfigImpl by copying each of four optional keys into a
 * builder and building it, so any absent key leaves the builder's own default for that field.
 */
package com.lorrafen.ads.network.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AmazonConfigDeserializer implements JsonDeserializer<AmazonConfig> {
    private static final String ENABLED = "enabled";
    private static final String APP_KEY = "appkey";
    private static final String BANNER_SLOT_UUID = "banner_slot_uuid";
    private static final String INTERSTITIAL_SLOT_UUID = "interstitial_slot_uuid";

    @Override
    public AmazonConfigImpl deserialize(final JsonElement jsonElement, final Type type,
                                        final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // arrays or primitives fail here before any key is read.
        final JsonObject object = jsonElement.getAsJsonObject();
        final AmazonConfigImpl.Builder builder = new AmazonConfigImpl.Builder();

        if (object.has(ENABLED)) {
            // Only a value that reads as the integer 1 enables the network; 0 or 2, for example,
            // both give false, and a value Gson cannot read as an int throws.
            builder.setEnabled(object.getAsJsonPrimitive(ENABLED).getAsInt() == 1);
        }

        if (object.has(APP_KEY)) {
            builder.setAppKey(object.getAsJsonPrimitive(APP_KEY).getAsString());
        }

        if (object.has(BANNER_SLOT_UUID)) {
            builder.setBannerSlotUuid(object.getAsJsonPrimitive(BANNER_SLOT_UUID).getAsString());
        }

        if (object.has(INTERSTITIAL_SLOT_UUID)) {
            builder.setInterstitialSlotUuid(object.getAsJsonPrimitive(INTERSTITIAL_SLOT_UUID).getAsString());
        }

        return builder.build();
    }
}
