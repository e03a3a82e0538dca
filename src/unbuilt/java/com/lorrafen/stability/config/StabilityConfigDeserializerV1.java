/*
 * Builds a stability config from a JSON object whose settings all live under an optional stability
 * object; each of its four keys is applied to the builder only when present. Flags count as true
 * only for the integer 1, and the filter becomes a set of strings.
 */
package com.lorrafen.stability.config;

import com.lorrafen.utils.TextUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashSet;

/**
 * Deserializes stability config.
 */
public class StabilityConfigDeserializerV1 implements JsonDeserializer<StabilityConfig> {

    private static final String ANR_HANDLER_ENABLED = "anr_handler_enabled";
    private static final String SIGNAL_HANDLER_ENABLED = "signal_handler_enabled";
    private static final String STABILITY = "stability";
    private static final String ANR_TIMEOUT = "anr_timeout";
    private static final String ANR_HANDLER_FILTER = "anr_handler_filter";

    /**
     * The return type narrows to the implementation class; getAsJsonObject throws if the root is
     * not a JSON object.
     */
    @Override
    public StabilityConfigImpl deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext ctx)
            throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        final StabilityConfigImpl.Builder builder = new StabilityConfigImpl.Builder();

        // Without a stability object the builder is built with none of its setters called.
        if (jsonObject.has(STABILITY)) {
            final JsonObject stabilityConfig = jsonObject.getAsJsonObject(STABILITY);

            if (stabilityConfig.has(SIGNAL_HANDLER_ENABLED)) {
                // Example: 1 gives true, while 0 or 2 give false.
                builder.setSignalHandlerEnabled(stabilityConfig.getAsJsonPrimitive(SIGNAL_HANDLER_ENABLED).getAsInt() == 1);
            }
            if (stabilityConfig.has(ANR_HANDLER_ENABLED)) {
                builder.setAnrHandlerEnabled(stabilityConfig.getAsJsonPrimitive(ANR_HANDLER_ENABLED).getAsInt() == 1);
            }
            if (stabilityConfig.has(ANR_TIMEOUT)) {
                builder.setAnrTimeout(stabilityConfig.getAsJsonPrimitive(ANR_TIMEOUT).getAsInt());
            }
            if (stabilityConfig.has(ANR_HANDLER_FILTER)) {
                final JsonArray anrFilter = stabilityConfig.getAsJsonArray(ANR_HANDLER_FILTER);
                // The set drops duplicates, so a list naming the same frame twice stores it once;
                // entries that fail TextUtils.nonEmpty are skipped.
                final HashSet<String> filterSet = new HashSet<>();
                for (JsonElement jsonElement : anrFilter) {
                    if (TextUtils.nonEmpty(jsonElement.getAsString())) {
                        filterSet.add(jsonElement.getAsString());
                    }
                }
                builder.setAnrFilter(filterSet);
            }
        }

        return builder.build();
    }
}
