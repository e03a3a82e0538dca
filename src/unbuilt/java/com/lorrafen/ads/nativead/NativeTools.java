/*
 * Maps a native ad's renderer class to a short network name for logging and analytics.
 */
package com.lorrafen.ads.nativead;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.mopub.nativeads.NativeAd;

public final class NativeTools {

    private final static String FACEBOOK_RENDERER = "FacebookAdRenderer";
    private final static String MOPUB_RENDERER = "MoPubStaticNativeAdRenderer";
    private final static String ADMOB_RENDERER = "GooglePlayServicesAdRenderer";

    private final static ArrayMap<String, String> RENDERERS = new ArrayMap<>();

    static {
        RENDERERS.put(FACEBOOK_RENDERER, "facebook");
        RENDERERS.put(MOPUB_RENDERER, "mopub");
        RENDERERS.put(ADMOB_RENDERER, "admob");
    }

    @NonNull
    public static String getNetworkName(final NativeAd nativeAd) {
        // Renderer class name, e.g. GooglePlayServicesAdRenderer, MoPubStaticNativeAdRenderer, FacebookAdRenderer
        String renderer = nativeAd.getMoPubAdRenderer().getClass().getSimpleName();

        // The lookup uses the simple class name, so a renderer in any package with one of the
        // three names matches.
        String name = RENDERERS.get(renderer);

        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(renderer)) {
            return renderer;
        } else {
            return "unknown";
        }
    }

}
