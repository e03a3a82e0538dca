/*
 * Resolves the network name, line items, creative id and click tracking URL for a MoPubView by
 * passing its ad response to MoPubTools. Network name and line items are resolved through
 * ADAPTERS, a table from MoPub banner adapter class names to short network labels. Creative id and
 * click tracking URL need no table. BannerLogger is the caller in this package.
 */
package com.lorrafen.ads.banner;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lorrafen.ads.MoPubTools;
import com.mopub.mobileads.MoPubView;

import java.util.Map;

final class BannerTools {

    /**
     * Lookup keys for ADAPTERS. ArrayMap compares keys with equals, so a key must match the
     * adapter class name string in full, package included.
     */
    private static final String AMAZON = "com.mopub.mobileads.AmazonEventBanner";
    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinBanner";
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookBanner";
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesBanner";
    private static final String MOPUB_1 = "com.mopub.mobileads.HtmlBanner";
    private static final String MOPUB_2 = "com.mopub.mraid.MraidBanner";
    private static final String INNERACTIVE_1 = "com.mopub.mobileads.InneractiveBanner";
    private static final String INNERACTIVE_2 = "com.mopub.mobileads.InneractiveRectangle";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDBanner";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialBanner";
    private static final String SMAATO = "com.mopub.mobileads.SomaMopubAdapter";
    private static final String NEND = "net.nend.android.mopub.customevent.NendBannerCustomEvent";
    private static final String YANDEX = "com.mopub.mobileads.YandexBanner";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetBanner";
    private static final String PUBNATIVE_1 = "com.mopub.mobileads.HyBidBanner";
    private static final String PUBNATIVE_2 = "com.mopub.mobileads.HyBidMRect";
    private static final String PUBNATIVE_3 = "com.mopub.mobileads.HyBidLeaderboard";

    /**
     * Filled once in the static block and not changed afterwards. It is private, so only the
     * getters below read it.
     */
    private static final ArrayMap<String, String> ADAPTERS = new ArrayMap<>();

    static {
        // Each adapter class has exactly one entry. Variants of one network, such as MOPUB_1/2,
        // INNERACTIVE_1/2 and PUBNATIVE_1..3, share a label so they report as one network.
        ADAPTERS.put(AMAZON, "amazon");
        ADAPTERS.put(APPLOVIN, "applovin");
        ADAPTERS.put(FACEBOOK, "facebook");
        ADAPTERS.put(ADMOB, "admob");
        ADAPTERS.put(MOPUB_1, "mopub");
        ADAPTERS.put(MOPUB_2, "mopub");
        ADAPTERS.put(INNERACTIVE_1, "inneractive");
        ADAPTERS.put(INNERACTIVE_2, "inneractive");
        ADAPTERS.put(MILLENNIAL, "millenial");
        ADAPTERS.put(SMAATO, "smaato");
        ADAPTERS.put(NEND, "nend");
        ADAPTERS.put(YANDEX, "yandex");
        ADAPTERS.put(MYTARGET, "mytarget");
        ADAPTERS.put(PUBNATIVE_1, "pubnative");
        ADAPTERS.put(PUBNATIVE_2, "pubnative");
        ADAPTERS.put(PUBNATIVE_3, "pubnative");
        ADAPTERS.put(IQZONE, "iqzone");
    }

    /**
     * Holds static helpers only; the private constructor blocks instances.
     */
    private BannerTools() {
        /* Empty */
    }

    @NonNull
    public static Map<String, String> getLineItems(@NonNull final MoPubView banner) {
        // getAdResponse() is passed through unchecked, so MoPubTools decides what a view with no
        // response yields.
        return MoPubTools.getLineItems(banner.getAdResponse(), ADAPTERS);
    }

    @NonNull
    public static String getNetworkName(@NonNull final MoPubView banner) {
        return MoPubTools.getNetworkName(banner.getAdResponse(), ADAPTERS);
    }

    @NonNull
    public static String getCreativeId(@NonNull final MoPubView banner) {
        return MoPubTools.getCreativeId(banner.getAdResponse());
    }

    @NonNull
    public static String getClickTrackingUrl(@NonNull final MoPubView banner) {
        return MoPubTools.getClickTrackingUrl(banner.getAdResponse());
    }

}
