/*
 * Records analytics events across a banner's lifecycle: request, load, impression, click, failure
 * and a return soon after a click. Each log method stores a realtime() reading in a field and
 * reports the gap from the previous stage, so calls are expected in the order request, loaded,
 * impression, click. If a stage is skipped, its field keeps its last value, or 0. Ad details come
 * from BannerTools reading the MoPubView, while mode, placement and position come from the shared
 * Banner. The click state in mClicked and mClickedBanner links logClicked to logMissClickIfAble.
 */
package com.lorrafen.ads.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.BaseAdsLogger;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.analytics.TimeStep;
import com.lorrafen.ads.analytics.TimeUtils;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.mopub.mobileads.MoPubView;

final class BannerLogger extends BaseAdsLogger {

    @NonNull
    private final Analytics mAnalytics;

    @NonNull
    private final Context mContext;

    @NonNull
    private final Banner mBanner;

    /**
     * Stage timestamps taken from realtime(). Each later stage's time_1s is the gap from the stage
     * before it.
     */
    private long mRequestTime;
    private long mLoadedTime;
    private long mImpressionTime;
    private long mClickTime;
    /**
     * Set to true only together with mClickedBanner, so mClickedBanner is non-null whenever this
     * is true. resetMissClick clears both.
     */
    private boolean mClicked;

    @Nullable
    private MoPubView mClickedBanner;

    BannerLogger(@NonNull final Context context, @NonNull final Banner banner) {
        this.mAnalytics = Analytics.getInstance();
        this.mContext = context;
        this.mBanner = banner;
        this.mClicked = false;
    }

    @NonNull
    @Override
    protected String getAdTypeName() {
        return AdType.BANNER.name;
    }

    @Override
    public void logRequest() {
        mRequestTime = realtime();

        Event.newBuilder(BannerEvent.ad_banner_request)
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .build()
                .send(mAnalytics);
    }

    public void logLoaded(@NonNull final MoPubView banner) {
        mLoadedTime = realtime();

        // time_1s is loaded time minus request time, bucketed by TimeStep.STEP_1S. If logRequest
        // was never called, mRequestTime is still 0.
        Event.newBuilder(BannerEvent.ad_banner_loaded)
                .set(EventParam.networkName, BannerTools.getNetworkName(banner))
                .set(EventParam.creativeId, BannerTools.getCreativeId(banner))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, mLoadedTime, TimeStep.STEP_1S))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(BannerTools.getLineItems(banner))
                .build()
                .send(mAnalytics);
    }

    public void logImpression(@NonNull final MoPubView banner) {
        // The base logger's impression hook runs before the timestamp is taken and before any
        // event is sent.
        super.logImpression();

        mImpressionTime = realtime();

        Event event = Event.newBuilder(BannerEvent.ad_banner_impression)
                .set(EventParam.placement, mBanner.getPlacement())
                .set(EventParam.place, mBanner.getPosition().getName())
                .set(EventParam.networkName, BannerTools.getNetworkName(banner))
                .set(EventParam.creativeId, BannerTools.getCreativeId(banner))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, mImpressionTime, TimeStep.STEP_1S))
                .set(BannerTools.getLineItems(banner))
                .build();
        event.send(mAnalytics);

        // Old users also get a second event, made from the first with clone under the oldUser
        // event name and sent in addition to the regular one.
        if (mBanner.isOldUser()) {
            event.clone(BannerEvent.ad_banner_impression_oldUser)
                    .build()
                    .send(mAnalytics);
        }

        // A third, separate AdImpression event that carries only ad_type and the service set with
        // setService. It is independent of the detailed event above.
        Event.newBuilder(BannerEvent.AdImpression)
                .set(EventParam.ad_type, AdType.BANNER.facebookName)
                .setService("facebook").build()
                .send(mAnalytics);
    }

    public void logClicked(@NonNull final MoPubView banner) {
        // Drops a click that comes less than 100 realtime() units after the last accepted one. A
        // dropped click does not update mClickTime, so with an accepted click at T, clicks at T+50
        // and T+90 are filtered and one at T+120 passes. The base hook is skipped for dropped
        // clicks too.
        if (realtimeDelta(mClickTime) < 100) {
            AdLog.i(LogTag.BANNER, "Multiple click event filtered");
            return;
        }

        super.logClicked();

        // Remembers this click and its view so that logMissClickIfAble can report on them later.
        mClicked = true;
        mClickedBanner = banner;
        mClickTime = realtime();
        Event event = Event.newBuilder(BannerEvent.ad_banner_click)
                .set(EventParam.placement, mBanner.getPlacement())
                .set(EventParam.place, mBanner.getPosition().getName())
                .set(EventParam.networkName, BannerTools.getNetworkName(banner))
                .set(EventParam.creativeId, BannerTools.getCreativeId(banner))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mImpressionTime, mClickTime, TimeStep.STEP_1S))
                .set(BannerTools.getLineItems(banner))
                .build();
        event.send(mAnalytics);

        if (mBanner.isOldUser()) {
            event.clone(BannerEvent.ad_banner_click_oldUser)
                    .build()
                    .send(mAnalytics);
        }

        Event.newBuilder(BannerEvent.AdClick)
                .set(EventParam.ad_type, AdType.BANNER.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    public void logMissClickIfAble() {
        if (!mClicked) {
            return;
        }

        // Only a return within 2000 units of the click counts. With a click at T, a check at
        // T+1500 sends ad_banner_missClick and a check at T+2500 sends nothing.
        final long dt = realtimeDelta(mClickTime);
        if (dt < 2000L) {
            Event.newBuilder(BannerEvent.ad_banner_missClick)
                    .set(EventParam.placement, mBanner.getPlacement())
                    .set(EventParam.place, mBanner.getPosition().getName())
                    .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                    .set(EventParam.networkName, BannerTools.getNetworkName(mClickedBanner))
                    .set(EventParam.creativeId, BannerTools.getCreativeId(mClickedBanner))
                    .set(EventParam.time_01s, TimeUtils.getTimeDelta(mClickTime, realtime(), TimeStep.STEP_01S))
                    .build()
                    .send(mAnalytics);
        }
        // The reset runs whether or not the event was sent, so each accepted click gets at most
        // one miss-click check. A second call without a new click returns early.
        resetMissClick();
    }

    private void resetMissClick() {
        mClickTime = 0;
        mClicked = false;
        mClickedBanner = null;
    }

    public void logFailed() {
        // time_1s measures from the last logRequest to this failure.
        final long timeMillis = realtime();

        Event.newBuilder(BannerEvent.ad_banner_failed)
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, timeMillis, TimeStep.STEP_1S))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .build()
                .send(mAnalytics);
    }

    @Nullable
    public Event getCreativeInfo(@NonNull final MoPubView banner) {
        // Without an ad response there is nothing to describe, so null is returned instead of an
        // event.
        if (banner.getAdResponse() == null) {
            return null;
        }

        // The event is built but not sent, and the caller decides what to do with it. Its event
        // name and its type param are both the banner ad type name.
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, BannerTools.getNetworkName(banner))
                .set(EventParam.creativeId, BannerTools.getCreativeId(banner))
                .set(EventParam.clickTrackingUrl, BannerTools.getClickTrackingUrl(banner))
                .build();
    }
}
