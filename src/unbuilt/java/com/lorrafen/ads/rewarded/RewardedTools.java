/*
 * Resolves reporting details for a rewarded ad unit from its current ad response: network name,
 * creative ID, click-tracking URL and line items. A static table maps fully qualified adapter
 * class names to short network names. The lookups pass that table, together with the response
 * fetched for the ad unit, to MoPubTools, which does the extraction. A fixed list of adapter class
 * names is also returned by getNetworksToInit.
 */
package com.lorrafen.ads.rewarded;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.lorrafen.ads.MoPubTools;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RewardedTools {

    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinRewardedVideo";
    private static final String CHARTBOOST = "com.mopub.mobileads.ChartboostRewardedVideo";
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookRewardedVideo";
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesRewardedVideo";
    private static final String SMAATO = "com.mopub.mobileads.SomaMopubRewardedVideoAdapter";
    private static final String UNITY = "com.mopub.mobileads.UnityRewardedVideo";
    private static final String VUNGLE = "com.mopub.mobileads.VungleRewardedVideo";
    private static final String IRONSOURCE = "com.mopub.mobileads.IronSourceRewardedVideo";
    private static final String MOPUB_1 = "com.mopub.mobileads.MoPubRewardedPlayable";
    private static final String MOPUB_2 = "com.mopub.mobileads.MoPubRewardedVideo";
    private static final String INNERACTIVE = "com.mopub.mobileads.InneractiveRewardedVideo";
    private static final String NEND = "net.nend.android.mopub.customevent.NendRewardedVideoCustomEvent";
    private static final String MAIO = "com.mopub.mobileads.MaioRewardedVideo";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetRewardedVideo";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDRewardedVideo";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialRewardedVideo";

    /**
     * Keys are full class names including the package, so a lookup matches only an adapter whose
     * class name is exactly one of these strings.
     */
    private final static ArrayMap<String, String> ADAPTERS = new ArrayMap<>();

    static {
        // AppLovin
        ADAPTERS.put(APPLOVIN, "applovin");

        // Chartboost
        ADAPTERS.put(CHARTBOOST, "chartboost");

        // Facebook Audience
        ADAPTERS.put(FACEBOOK, "facebook");

        // AdMob
        ADAPTERS.put(ADMOB, "admob");

        //Smaato
        ADAPTERS.put(SMAATO, "smaato");

        // Unity Ads
        ADAPTERS.put(UNITY, "unity");

        // Vungle
        ADAPTERS.put(VUNGLE, "vungle");

        //IronSource
        ADAPTERS.put(IRONSOURCE, "ironsource");

        // MoPub Direct and Backfill
        ADAPTERS.put(MOPUB_1, "mopub");
        // Two adapter classes share one short name, so both report as the same network.
        ADAPTERS.put(MOPUB_2, "mopub");

        //InnerActive
        ADAPTERS.put(INNERACTIVE, "inneractive");

        //Nend
        ADAPTERS.put(NEND, "nend");

        //Maio
        ADAPTERS.put(MAIO, "maio");

        //MyTarget
        ADAPTERS.put(MYTARGET, "mytarget");

        //IQzone
        ADAPTERS.put(IQZONE, "iqzone");

        //Millennial
        ADAPTERS.put(MILLENNIAL, "millenial");
    }

    /**
     * The class holds only static members and cannot be instantiated from outside.
     */
    private RewardedTools() {
    }

    /**
     * Returns a fixed-size list of eleven adapter class names, a subset of the ADAPTERS keys;
     * Arrays.asList rejects add and remove, so a caller must copy the list before changing it.
     */
    public static List<String> getNetworksToInit() {
        return Arrays.asList(
                RewardedTools.APPLOVIN,
                RewardedTools.CHARTBOOST,
                RewardedTools.FACEBOOK,
                RewardedTools.ADMOB,
                RewardedTools.SMAATO,
                RewardedTools.UNITY,
                RewardedTools.VUNGLE,
                RewardedTools.IRONSOURCE,
                RewardedTools.INNERACTIVE,
                RewardedTools.MAIO,
                RewardedTools.MYTARGET
        );
    }

    /**
     * Each call fetches the ad response for the ad unit at call time, and nothing is cached here;
     * the network name and line items are resolved against ADAPTERS.
     */
    @NonNull
    public static Map<String, String> getLineItems(@Nullable final String adUnitId) {
        return MoPubTools.getLineItems(MoPubRewardedVideoManager.getAdResponse(adUnitId), ADAPTERS);
    }

    @NonNull
    public static String getNetworkName(@Nullable final String adUnitId) {
        return MoPubTools.getNetworkName(MoPubRewardedVideoManager.getAdResponse(adUnitId), ADAPTERS);
    }

    @NonNull
    public static String getCreativeId(@Nullable final String adUnitId) {
        // The creative ID and click-tracking URL need only the response, not the adapter table.
        return MoPubTools.getCreativeId(MoPubRewardedVideoManager.getAdResponse(adUnitId));
    }

    @NonNull
    public static String getClickTrackingUrl(@Nullable final String adUnitId) {
        return MoPubTools.getClickTrackingUrl(MoPubRewardedVideoManager.getAdResponse(adUnitId));
    }
}
