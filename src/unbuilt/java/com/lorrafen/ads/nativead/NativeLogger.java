/*
 * Turns native ad lifecycle moments into analytics events. Each method builds one Event keyed by a
 * NativeEvent value, sets its parameters and sends it through the Analytics instance captured at
 * construction. Impressions and clicks each send a second, reduced event tagged with the native ad
 * type and a fixed service name, so one call yields two events. The context is kept only to read
 * the current orientation when an event is sent.
 */
package com.lorrafen.ads.nativead;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

final class NativeLogger {

    final private Analytics mAnalytics;

    @NonNull
    final private Context mContext;

    @NonNull
    final private Native mNative;

    NativeLogger(@NonNull final Context context, @NonNull final Native currentNative) {
        // Resolved once here, so every log call reuses the same instance instead of looking it up
        // per event.
        mAnalytics = Analytics.getInstance();
        mContext = context;
        mNative = currentNative;
    }

    public void logRequest() {
        Event
                .newBuilder(NativeEvent.ad_native_request)
                .build()
                .send(mAnalytics);
    }

    public void logCached(final String networkName) {
        Event
                .newBuilder(NativeEvent.ad_native_cached)
                .set(EventParam.networkName, networkName)
                .build()
                .send(mAnalytics);
    }

    public void logNeeded(@NonNull final String placement, @NonNull final String type) {
        Event
                .newBuilder(NativeEvent.ad_native_needed)
                .set(EventParam.placement, placement)
                .set(EventParam.type, type)
                .build()
                .send(mAnalytics);
    }

    public void logNeededCached(final String networkName) {
        Event
                .newBuilder(NativeEvent.ad_native_needed_cached)
                .set(EventParam.networkName, networkName)
                .build()
                .send(mAnalytics);
    }

    /**
     * Arguments come in the order type, placement, network, while logNeeded takes placement first;
     * swapping them at a call site would swap the reported fields.
     */
    public void logImpression(@NonNull final String type, @NonNull final String placement, final String networkName) {
        Event
                .newBuilder(NativeEvent.ad_native_impression)
                .set(EventParam.placement, placement)
                .set(EventParam.networkName, networkName)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.type, type)
                .build()
                .send(mAnalytics);

        // The second event for the same impression carries only the ad type and service, not the
        // placement or network.
        Event
                .newBuilder(NativeEvent.AdImpression)
                .set(EventParam.ad_type, AdType.NATIVE.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    public void logClick(@NonNull final String type, @NonNull final String placement, final String networkName) {
        Event
                .newBuilder(NativeEvent.ad_native_click)
                .set(EventParam.placement, placement)
                .set(EventParam.networkName, networkName)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.type, type)
                .build()
                .send(mAnalytics);

        // Mirrors the impression pair: one detailed click event, then a reduced one with the
        // native ad type and fixed service.
        Event
                .newBuilder(NativeEvent.AdClick)
                .set(EventParam.ad_type, AdType.NATIVE.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    /**
     * The issue string is passed through unchanged as the only parameter.
     */
    public void logFailed(final String issue) {
        Event
                .newBuilder(NativeEvent.ad_native_failed)
                .set(EventParam.issue, issue)
                .build()
                .send(mAnalytics);
    }
}
