/*
 * Reads mediation details out of a MoPub AdResponse for reporting. getNetworkName resolves a
 * network name from the response's custom event class, using the caller's adapter map first.
 * getLineItems uses that name to pick which server-extras keys to copy as line items.
 * getCreativeId and getClickTrackingUrl pick the first non-empty value from the response. Every
 * getter returns "unknown" for a null response or when no value is found.
 */
package com.lorrafen.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.mopub.network.AdResponse;

import java.util.Map;

public final class MoPubTools {

    /**
     * Adapter-extras key checked first by getCreativeId.
     */
    public static final String NETWORK_CREATIVE_ID = "nwkCreativeId";

    /**
     * Private so the class is used only through its static helpers.
     */
    private MoPubTools() {
    }

    @NonNull
    public static Map<String, String> getLineItems(@Nullable AdResponse adResponse, @NonNull ArrayMap<String, String> adapters) {
        ArrayMap<String, String> lines = new ArrayMap<>();
        // A null response gives an empty map rather than null.
        if (adResponse == null) {
            return lines;
        }
        // getNetworkName never returns null, so the switch is safe to run. A name with no case,
        // such as an unmapped class name or "unknown", leaves the map empty.
        switch (MoPubTools.getNetworkName(adResponse, adapters)) {

            case "admob":
                // A key missing from server extras stores null under its line-item key. ArrayMap
                // accepts null values.
                Map<String,String> extras = adResponse.getServerExtras();
                lines.put("line_item_1", extras.get("adUnitID"));
                break;

            case "mytarget":
                lines.put("line_item_1", adResponse.getServerExtras().get("slotId"));
                break;

            case "ironsource":
                lines.put("line_item_1", adResponse.getServerExtras().get("applicationKey"));
                lines.put("line_item_2", adResponse.getServerExtras().get("placementName"));
                break;

            case "unity":
                // Example: for "unity", gameId becomes line_item_1 and zoneId becomes line_item_2.
                lines.put("line_item_1", adResponse.getServerExtras().get("gameId"));
                lines.put("line_item_2", adResponse.getServerExtras().get("zoneId"));
                break;

            case "smaato":
                lines.put("line_item_1", adResponse.getServerExtras().get("publisherId"));
                lines.put("line_item_2", adResponse.getServerExtras().get("adSpaceId"));
                break;

            case "applovin":
                lines.put("line_item_1", adResponse.getServerExtras().get("zone_id"));
                break;

            case "pubnative":
                lines.put("line_item_1", adResponse.getServerExtras().get("pn_app_token"));
                lines.put("line_item_2", adResponse.getServerExtras().get("pn_zone_id"));
                break;

            case "vungle":
                lines.put("line_item_1", adResponse.getServerExtras().get("appId"));
                lines.put("line_item_2", adResponse.getServerExtras().get("pid"));
                break;

            case "amazon":
                lines.put("line_item_1", adResponse.getServerExtras().get("appKey"));
                break;

            case "iqzone":
                lines.put("line_item_1", adResponse.getServerExtras().get("PLACEMENT_ID"));
                break;

            case "facebook":
                lines.put("line_item_1", adResponse.getServerExtras().get("placement_id"));
                break;

            case "inneractive":
                lines.put("line_item_1", adResponse.getServerExtras().get("appID"));
                lines.put("line_item_2", adResponse.getServerExtras().get("spotID"));
                break;

            case "millenial":
                lines.put("line_item_1", adResponse.getServerExtras().get("adUnitID"));
                lines.put("line_item_2", adResponse.getServerExtras().get("dcn"));
                break;

            default:
        }
        return lines;
    }

    @NonNull
    public static String getNetworkName(@Nullable AdResponse adResponse, @NonNull ArrayMap<String, String> adapters) {
        if (adResponse == null) {
            return "unknown";
        }
        String networkName;
        // The mapped adapter name wins. Without one, the raw class name is used, so an unmapped
        // class yields its full name instead of a short one.
        final String adapter = adapters.get(adResponse.getCustomEventClassName());
        if (!TextUtils.isEmpty(adapter)) {
            networkName = adapter;
        } else if (!TextUtils.isEmpty(adResponse.getCustomEventClassName())) {
            networkName = adResponse.getCustomEventClassName();
        } else {
            // Reached when the class name is null or empty.
            networkName = "unknown";
        }
        return networkName;
    }

    @NonNull
    public static String getCreativeId(@Nullable AdResponse adResponse) {
        if (adResponse == null) {
            return "unknown";
        }
        // Priority order: the network creative id from adapter extras, then the DSP creative id,
        // then the plain creative id. The first non-empty value is returned.
        final Map<String, String> extras = adResponse.getAdapterExtras();
        // Adapter extras may be null, so this check guards the lookup.
        if (extras != null) {
            String networkCreativeId = extras.get(NETWORK_CREATIVE_ID);
            if (!TextUtils.isEmpty(networkCreativeId)) {
                return networkCreativeId;
            }
        }
        String dspCreativeId = adResponse.getDspCreativeId();
        if (!TextUtils.isEmpty(dspCreativeId)) {
            return dspCreativeId;
        }
        String creativeId = adResponse.getCreativeId();
        if (!TextUtils.isEmpty(creativeId)) {
            return creativeId;
        }
        return "unknown";
    }

    @NonNull
    public static String getClickTrackingUrl(@Nullable AdResponse adResponse) {
        if (adResponse == null) {
            return "unknown";
        }
        String clickTrackingUrl = adResponse.getClickTrackingUrl();
        // An empty or null URL falls back to "unknown", the same as a null response.
        return TextUtils.isEmpty(clickTrackingUrl) ? "unknown" : clickTrackingUrl;
    }

}
