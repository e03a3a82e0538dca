/*
 * Converts a flat JSON config object into a RewardedConfigImpl by copying each recognised key into
 * a builder and then building it. Every key is optional: an absent key leaves the builder's own
 * default in place, and keys not named by the constants are ignored.
 */
package com.lorrafen.ads.rewarded.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RewardedConfigDeserializerV1 implements JsonDeserializer<RewardedConfig> {

    private static final String ENABLED = "rewarded";
    private static final String PLACEMENTS = "rewarded_placements";
    private static final String FIRST_ADUNIT = "rewarded_adunit";
    private static final String SECOND_ADUNIT = "fast_rewarded_adunit";
    private static final String IRONSOURCE_ADUNIT = "ironsource_rewarded_adunit";
    private static final String WATERFALL_RETRY_TIMEOUT = "rewarded_waterfall_retry_timeout";

    @Override
    public RewardedConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RewardedConfigImpl.Builder builder = new RewardedConfigImpl.Builder();
        JsonObject globalObject = json.getAsJsonObject();

        // Only the integer 1 turns the feature on; 0 or any other number turns it off, and a
        // non-numeric value makes Gson's getAsInt throw.
        if (globalObject.has(ENABLED)) {
            boolean rewardedEnabled = globalObject.getAsJsonPrimitive(ENABLED).getAsInt() == 1;
            builder.setEnabled(rewardedEnabled);
        }

        if (globalObject.has(PLACEMENTS)) {
            List<String> placements = parsePlacements(globalObject.getAsJsonObject(PLACEMENTS));
            builder.setPlacement(placements);
        }

        if (globalObject.has(FIRST_ADUNIT)) {
            String adUnit = globalObject.getAsJsonPrimitive(FIRST_ADUNIT).getAsString();
            builder.setFirstAdUnit(adUnit);
        }

        if (globalObject.has(SECOND_ADUNIT)) {
            String adUnit = globalObject.getAsJsonPrimitive(SECOND_ADUNIT).getAsString();
            builder.setSecondAdUnit(adUnit);
        }

        if (globalObject.has(IRONSOURCE_ADUNIT)) {
            String adUnit = globalObject.getAsJsonPrimitive(IRONSOURCE_ADUNIT).getAsString();
            builder.setIronSourceAdUnit(adUnit);
        }

        // The config value is multiplied by 1000 before it is stored, so 30 in the JSON becomes
        // 30000 in the builder; a very large value overflows the long without any error.
        if (globalObject.has(WATERFALL_RETRY_TIMEOUT)) {
            long timeout = globalObject.getAsJsonPrimitive(WATERFALL_RETRY_TIMEOUT).getAsLong() * 1000L;
            builder.setWaterfallRetryTimeout(timeout);
        }
        return builder.build();
    }

    /**
     * Only the keys of the placements object become placement names and their values are never
     * read; an empty object gives an empty list, not null.
     */
    private List<String> parsePlacements(JsonObject rootObject) {
        List<String> mPlacementList = new ArrayList<>();

        Set<Map.Entry<String, JsonElement>> entries = rootObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            mPlacementList.add(entry.getKey());
        }

        return mPlacementList;
    }

}
