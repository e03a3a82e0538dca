/*
 * Builds the top-level ads config from a root JSON object: one flag is read from the root, and the
 * nested ads1 object supplies everything else. The whole ads1 object is passed to each of the four
 * format deserializers, so banner, interstitial, rewarded and native keys share one flat
 * namespace. Amazon bidding and analytics settings come from their own sub-objects and fall back
 * to empty() configs when absent. A private Gson instance with the V1 deserializers registered
 * does the delegation.
 */
package com.lorrafen.ads.config;

import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.analytics.config.AnalyticsConfigDeserializer;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.banner.config.BannerConfigDeserializerV1;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.interstitial.config.InterstitialConfigDeserializerV1;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.ads.nativead.config.NativeConfigDeserializerV1;
import com.lorrafen.ads.network.config.AmazonConfig;
import com.lorrafen.ads.network.config.AmazonConfigDeserializer;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.ads.rewarded.config.RewardedConfigDeserializerV1;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AdsConfigDeserializerV1 implements JsonDeserializer<AdsConfig> {

    private static final String OLD_USER = "is_old_user";
    private static final String ADS = "ads1";
    private static final String AMAZON_HEADER_BIDDING = "amazon_header_bidding";
    private static final String ANALYTICS_EVENTS = "analytics_events";

    /**
     * A fresh Gson is built on each call, so every deserialize call registers the six adapters
     * again; these registrations decide which V1 reader handles each config interface.
     */
    private Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(BannerConfig.class, new BannerConfigDeserializerV1())
                .registerTypeAdapter(InterstitialConfig.class, new InterstitialConfigDeserializerV1())
                .registerTypeAdapter(RewardedConfig.class, new RewardedConfigDeserializerV1())
                .registerTypeAdapter(NativeConfig.class, new NativeConfigDeserializerV1())
                .registerTypeAdapter(AmazonConfig.class, new AmazonConfigDeserializer())
                .registerTypeAdapter(AnalyticsConfig.class, new AnalyticsConfigDeserializer())
                .create();
    }

    @Override
    public AdsConfigImpl deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject root = json.getAsJsonObject();
        final AdsConfigImpl.Builder builder = new AdsConfigImpl.Builder();
        final Gson gson = getGson();

        if (root.has(OLD_USER)) {
            // Only the exact value 1 marks an old user; when the key is missing the builder keeps
            // its own value.
            builder.setOldUser(root.get(OLD_USER).getAsInt() == 1);
        }

        // ads1 is required: when it is absent this is null, and the has check below dereferences
        // it.
        final JsonObject adsObject = root.getAsJsonObject(ADS);
        builder.setBannerConfig(gson.fromJson(adsObject, BannerConfig.class));
        builder.setInterstitialConfig(gson.fromJson(adsObject, InterstitialConfig.class));
        builder.setRewardedConfig(gson.fromJson(adsObject, RewardedConfig.class));
        builder.setNativeConfig(gson.fromJson(adsObject, NativeConfig.class));

        // Checking has first lets a missing key yield AmazonConfig.empty() instead of a Gson
        // result for an absent object.
        if (adsObject.has(AMAZON_HEADER_BIDDING)) {
            final JsonObject amazonObject = adsObject.getAsJsonObject(AMAZON_HEADER_BIDDING);
            builder.setAmazonConfig(gson.fromJson(amazonObject, AmazonConfig.class));
        } else {
            builder.setAmazonConfig(AmazonConfig.empty());
        }

        if (adsObject.has(ANALYTICS_EVENTS)) {
            final JsonObject analyticsObject = adsObject.getAsJsonObject(ANALYTICS_EVENTS);
            builder.setAnalyticsConfig(gson.fromJson(analyticsObject, AnalyticsConfig.class));
        } else {
            builder.setAnalyticsConfig(AnalyticsConfig.empty());
        }

        return builder.build();
    }
}
