/*
 * Turns a flat JSON object of interstitial settings into an InterstitialConfigImpl using its
 * Builder. Each key is applied only when present, so a missing key leaves the builder's own
 * default in place. The placement names are taken from the keys of a nested object. The two timing
 * values are multiplied by 1000 before they are stored.
 */
package com.lorrafen.ads.interstitial.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterstitialConfigDeserializerV1 implements JsonDeserializer<InterstitialConfig> {

    private static final String ENABLED = "interstitial";
    private static final String PLACEMENTS = "interstitial_placements";
    private static final String ADUNIT = "interstitial_adunit";
    private static final String IRONSOURCE_ADUNIT = "ironsource_interstitial_adunit";
    private static final String DELAY = "interstitial_delay";
    private static final String WATERFALL_RETRY_TIMEOUT = "interstitial_waterfall_retry_timeout";

    @Override
    public InterstitialConfigImpl deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        final InterstitialConfigImpl.Builder builder = new InterstitialConfigImpl.Builder();

        if (jsonObject.has(ENABLED)) {
            // Only the exact value 1 enables interstitials, so 0 or 2 both give false. A
            // non-numeric string makes getAsInt throw.
            builder.setEnabled(jsonObject.getAsJsonPrimitive(ENABLED).getAsInt() == 1);
        }

        if (jsonObject.has(PLACEMENTS)) {
            // The value must be a JSON object; getAsJsonObject throws if it is an array or a
            // primitive.
            builder.setPlacement(parsePlacements(jsonObject.getAsJsonObject(PLACEMENTS)));
        }

        if (jsonObject.has(ADUNIT)) {
            builder.setAdUnit(jsonObject.getAsJsonPrimitive(ADUNIT).getAsString());
        }

        if (jsonObject.has(IRONSOURCE_ADUNIT)) {
            builder.setIronSourceAdUnit(jsonObject.getAsJsonPrimitive(IRONSOURCE_ADUNIT).getAsString());
        }

        if (jsonObject.has(DELAY)) {
            // For example, 30 becomes 30000. A very large input can overflow the long silently.
            builder.setDelay(jsonObject.getAsJsonPrimitive(DELAY).getAsLong() * 1000);
        }

        if (jsonObject.has(WATERFALL_RETRY_TIMEOUT)) {
            builder.setWaterfallRetryTimeout(jsonObject.getAsJsonPrimitive(WATERFALL_RETRY_TIMEOUT).getAsLong() * 1000);
        }

        return builder.build();
    }


    /**
     * Keeps only the keys of the nested object and ignores their values, in the object's entry
     * order. An empty object gives an empty list, never null.
     */
    private List<String> parsePlacements(final JsonObject jsonPlacements) {
        final List<String> placements = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : jsonPlacements.entrySet()) {
            placements.add(entry.getKey());
        }
        return placements;
    }

}
