/*
 * Sends one ad_interstitial_potential event per call, carrying the interstitial's placement, its
 * show timeout and the device orientation.
 */
package com.lorrafen.ads.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

public final class PotentialInterstitialLogger {

    @NonNull
    private final Analytics mAnalytics;

    @NonNull
    private final Context mContext;

    @NonNull
    private final PotentialInterstitial mInterstitial;

    /**
     * Package-private: PotentialInterstitial creates it and passes itself in.
     */
    PotentialInterstitialLogger(@NonNull final Context context, @NonNull final PotentialInterstitial interstitial) {
        this.mAnalytics = Analytics.getInstance();
        this.mContext = context;
        this.mInterstitial = interstitial;
    }

    public void logPotential() {
        // getShowTimeout() is divided by DateUtils.SECOND_IN_MILLIS with integer division. A 30500
        // ms timeout is sent as "30", and any value under 1000 ms becomes "0".
        Event.newBuilder(InterstitialEvent.ad_interstitial_potential)
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.time_1s, String.valueOf(mInterstitial.getShowTimeout() / DateUtils.SECOND_IN_MILLIS))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .build()
                .send(mAnalytics);
    }
}
