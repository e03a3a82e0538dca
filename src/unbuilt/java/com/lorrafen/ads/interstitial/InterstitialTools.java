/*
 * Reads the network name, line items, creative id and click tracking URL from a MoPubInterstitial
 * by taking the ad response of its view and passing it to MoPubTools. Only network name and line
 * items use ADAPTERS, which maps MoPub interstitial adapter class names to short network labels.
 * The table is separate from the banner one because interstitial adapters use different class
 * names.
 */
package com.lorrafen.ads.interstitial;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lorrafen.ads.MoPubTools;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

final class InterstitialTools {

    /**
     * Keys are full adapter class names compared as strings, so an adapter class with a different
     * name or package will not match its entry.
     */
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesInterstitial";
    private static final String AMAZON = "com.mopub.mobileads.AmazonEventInterstitial";
    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinInterstitial";
    private static final String CHARTBOOST = "com.mopub.mobileads.ChartboostInterstitial";
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookInterstitial";
    private static final String INNERACTIVE = "com.mopub.mobileads.InneractiveInterstitial";
    private static final String IRONSOURCE = "com.mopub.mobileads.IronSourceInterstitial";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialInterstitial";
    private static final String MAIO = "com.mopub.mobileads.MaioInterstitial";
    /**
     * Five MoPub-side interstitial formats, including the rewarded and video variants, are all
     * stored under one label.
     */
    private static final String MOPUB_1 = "com.mopub.mobileads.HtmlInterstitial";
    private static final String MOPUB_2 = "com.mopub.mraid.MraidInterstitial";
    private static final String MOPUB_3 = "com.mopub.mraid.RewardedMraidInterstitial";
    private static final String MOPUB_4 = "com.mopub.mobileads.VastVideoInterstitial";
    private static final String MOPUB_5 = "com.mopub.mobileads.RewardedVastVideoInterstitial";
    private static final String SMAATO_1 = "com.mopub.mobileads.SomaMopubAdapterInterstitial";
    private static final String SMAATO_2 = "com.mopub.mobileads.SomaMopubMultiFormatInterstitialAdapter";
    private static final String UNITY = "com.mopub.mobileads.UnityInterstitial";
    private static final String VUNGLE = "com.mopub.mobileads.VungleInterstitial";
    private static final String YANDEX = "com.mopub.mobileads.YandexInterstitial";
    private static final String NEND = "net.nend.android.mopub.customevent.NendInterstitialVideoCustomEvent";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetInterstitial";
    private static final String PUBNATIVE = "com.mopub.mobileads.HyBidInterstitial";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDInterstitial";

    /**
     * Written only in the static initializer below and read afterwards by the getters. It is
     * private, so nothing else can change it.
     */
    private static final ArrayMap<String, String> ADAPTERS = new ArrayMap<>();

    static {
        // Registration order does not matter for lookup. Every key appears once, and a label
        // repeats where one network has several adapter classes, such as MOPUB_1..5 and
        // SMAATO_1/2.
        ADAPTERS.put(AMAZON, "amazon");
        ADAPTERS.put(APPLOVIN, "applovin");
        ADAPTERS.put(CHARTBOOST, "chartboost");
        ADAPTERS.put(FACEBOOK, "facebook");
        ADAPTERS.put(ADMOB, "admob");
        ADAPTERS.put(INNERACTIVE, "inneractive");
        ADAPTERS.put(IRONSOURCE, "ironsource");
        ADAPTERS.put(MILLENNIAL, "millenial");
        ADAPTERS.put(MOPUB_1, "mopub");
        ADAPTERS.put(MOPUB_2, "mopub");
        ADAPTERS.put(MOPUB_3, "mopub");
        ADAPTERS.put(MOPUB_4, "mopub");
        ADAPTERS.put(MOPUB_5, "mopub");
        ADAPTERS.put(SMAATO_1, "smaato");
        ADAPTERS.put(SMAATO_2, "smaato");
        ADAPTERS.put(UNITY, "unity");
        ADAPTERS.put(VUNGLE, "vungle");
        ADAPTERS.put(MAIO, "maio");
        ADAPTERS.put(YANDEX, "yandex");
        ADAPTERS.put(NEND, "nend");
        ADAPTERS.put(MYTARGET, "mytarget");
        ADAPTERS.put(PUBNATIVE, "pubnative");
        ADAPTERS.put(IQZONE, "iqzone");
    }

    /**
     * Holds static helpers only; the private constructor blocks instances.
     */
    private InterstitialTools() {
        /* Empty */
    }

    @NonNull
    public static Map<String, String> getLineItems(@NonNull final MoPubInterstitial interstitial) {
        // The ad response is reached through interstitial.getView(), so each getter relies on that
        // view being available.
        return MoPubTools.getLineItems(interstitial.getView().getAdResponse(), ADAPTERS);
    }

    @NonNull
    public static String getNetworkName(@NonNull final MoPubInterstitial interstitial) {
        // Uses the same response as getLineItems, resolved to a single label through ADAPTERS.
        return MoPubTools.getNetworkName(interstitial.getView().getAdResponse(), ADAPTERS);
    }

    @NonNull
    public static String getCreativeId(@NonNull final MoPubInterstitial interstitial) {
        // The creative id and click tracking URL come straight from the response, with no adapter
        // table.
        return MoPubTools.getCreativeId(interstitial.getView().getAdResponse());
    }

    @NonNull
    public static String getClickTrackingUrl(@NonNull final MoPubInterstitial interstitial) {
        return MoPubTools.getClickTrackingUrl(interstitial.getView().getAdResponse());
    }

}
