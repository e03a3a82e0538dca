/*
 * Turns one flat JSON object of banner settings into a BannerConfigImpl by copying each key that
 * is present into a builder and building once at the end. A missing key leaves the builder's own
 * value untouched, so any subset of keys is accepted.
 */
package com.lorrafen.ads.banner.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BannerConfigDeserializerV1 implements JsonDeserializer<BannerConfig> {

    private static final String ENABLED = "banner";
    private static final String PLACEMENT = "banner_placement";
    private static final String FIRST_ADUNIT = "banner_adunit";
    private static final String SECOND_ADUNIT = "banner_adunit_second";
    private static final String SWITCH = "banner_adunit_switch";
    private static final String EXPIRATION_TIME = "banner_expiration_time";
    private static final String PRECACHE = "precache";
    private static final String PRECACHE_TIME_SHOW = "precache_time_show";
    private static final String PRECACHE_TIME_LOAD = "precache_time_load";
    private static final String WATERFALL_RETRY_TIMEOUT = "banner_waterfall_retry_timeout";

    @Override
    public BannerConfigImpl deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject o = json.getAsJsonObject();

        final BannerConfigImpl.Builder builder = new BannerConfigImpl.Builder();

        // Any positive number enables banners, so 2 counts as on, while 0 or a negative value
        // turns them off.
        if (o.has(ENABLED)) {
            builder.setEnabled(o.getAsJsonPrimitive(ENABLED).getAsInt() > 0);
        }

        if (o.has(PLACEMENT)) {
            builder.setPlacement(o.getAsJsonPrimitive(PLACEMENT).getAsString());
        }

        if (o.has(FIRST_ADUNIT)) {
            builder.setFirstAdUnit(o.getAsJsonPrimitive(FIRST_ADUNIT).getAsString());
        }

        if (o.has(SECOND_ADUNIT)) {
            builder.setSecondAdUnit(o.getAsJsonPrimitive(SECOND_ADUNIT).getAsString());
        }

        if (o.has(SWITCH)) {
            // Taken as a raw int with no scaling, unlike the time keys below.
            builder.setSwitchBarrier(o.getAsJsonPrimitive(SWITCH).getAsInt());
        }

        // Time values come in seconds and are stored in milliseconds
        if (o.has(EXPIRATION_TIME)) {
            // For example 30 becomes 30000; the long multiplication wraps around silently for
            // inputs beyond about 9.2e15 seconds.
            builder.setExpirationTime(o.getAsJsonPrimitive(EXPIRATION_TIME).getAsLong() * 1000L);
        }

        if (o.has(PRECACHE)) {
            // Only exactly 1 turns precache on, so 2 leaves it off, unlike the positive test used
            // for the banner key.
            builder.setPrecacheEnabled(o.getAsJsonPrimitive(PRECACHE).getAsInt() == 1);
        }

        if (o.has(PRECACHE_TIME_SHOW)) {
            builder.setPrecacheTimeShow(o.getAsJsonPrimitive(PRECACHE_TIME_SHOW).getAsLong() * 1000L);
        }

        if (o.has(PRECACHE_TIME_LOAD)) {
            builder.setPrecacheTimeLoad(o.getAsJsonPrimitive(PRECACHE_TIME_LOAD).getAsLong() * 1000L);
        }

        if(o.has(WATERFALL_RETRY_TIMEOUT)) {
            builder.setWaterfallRetryTimeout(o.getAsJsonPrimitive(WATERFALL_RETRY_TIMEOUT).getAsLong() * 1000L);
        }

        // build() runs even when no key matched, giving a config made only of builder values.
        return builder.build();
    }
}
