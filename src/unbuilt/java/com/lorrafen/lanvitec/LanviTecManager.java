/*
 * Decides whether a promo campaign may be shown, picks the renderer for its type, and reports what
 * the user does with it. show allows one promo per session by comparing the stored session number
 * with the current one, while showRewarded has no such limit. Both refuse when a promo is already
 * visible or the activity's lifecycle does not allow a fragment. Impressions, clicks, closes and
 * rewards update the settings counters, analytics and tracking, and push status codes to the
 * shared subject.
 */
package com.lorrafen.lanvitec;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.lorrafen.lanvitec.analytics.LanviTecLogger;
import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.LanviTecCampaign;
import com.lorrafen.lanvitec.model.LanviTecWebCampaign;
import com.lorrafen.lanvitec.renderer.FullCampaignRenderer;
import com.lorrafen.lanvitec.renderer.PlayableCampaignRenderer;
import com.lorrafen.lanvitec.renderer.SimpleCampaignRenderer;
import com.lorrafen.lanvitec.renderer.WebCampaignRenderer;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.utils.TextUtils;

import io.reactivex.subjects.PublishSubject;

public class LanviTecManager implements SessionConsumer {

    @NonNull
    private LanviTecCacheManager mCacheManager;
    @NonNull
    private PublishSubject<Integer> mLanviTecStatusSubject;
    @NonNull
    private LanviTecSettings mSettings;
    @NonNull
    private LanviTecTracker mTracker;
    @NonNull
    private LanviTecLogger mLogger;
    @NonNull
    private Session mSession;


    @NonNull
    private SimpleCampaignRenderer mSimpleRenderer;
    @NonNull
    private FullCampaignRenderer mFullRenderer;
    @NonNull
    private WebCampaignRenderer mWebRenderer;
    @NonNull
    private PlayableCampaignRenderer mPlayableRenderer;

    LanviTecManager(@NonNull LanviTecTracker tracker,
                      @NonNull LanviTecLogger logger,
                      @NonNull PublishSubject<Integer> statusSubject,
                      @NonNull LanviTecSettings settings,
                      @NonNull LanviTecCacheManager cacheManager,
                      @NonNull final Session session) {

        mTracker = tracker;
        mSession = session;
        mLogger = logger;
        // Shared subject; this class pushes 101 on impression, 102 on close and 103 on reward.
        mLanviTecStatusSubject = statusSubject;
        mSettings = settings;
        mCacheManager = cacheManager;

        mSimpleRenderer = new SimpleCampaignRenderer();
        mFullRenderer = new FullCampaignRenderer();
        mWebRenderer = new WebCampaignRenderer();
        mPlayableRenderer = new PlayableCampaignRenderer();
    }


    boolean show(@NonNull FragmentActivity activity, @NonNull Campaign campaign) {
        LanviTecLog.v("Preparing cross promo show");

        if (isLanviTecShowing(activity)) {
            LanviTecLog.e("Already shown. Ignore show");
            return false;
        }

        if (isAlreadyWasShownOnCurrentSession()) {
            LanviTecLog.i("Was shown during this session. Ignore show");
            return false;
        }

        if (!isLifecycleConditionIsMet(activity)) {
            LanviTecLog.i("Lifecycle conditions is not met. Ignore show");
            return false;
        }

        boolean isShown = render(activity, campaign);

        // The session number is saved only when rendering succeeds, so a refused render leaves the
        // session still able to show a promo.
        if (isShown) {
            mSettings.saveLastSessionWhenLanviTecWasShown(mSession.getId());
        }

        return isShown;
    }

    /**
     * Like show, but without the once-per-session check and without saving the session number, so
     * rewarded promos can appear more than once per session.
     */
    boolean showRewarded(@NonNull FragmentActivity activity, @NonNull Campaign campaign) {
        LanviTecLog.v("Preparing cross promo show");

        if (isLanviTecShowing(activity)) {
            LanviTecLog.e("Cross promo already shown. Ignore show");
            return false;
        }

        if (!isLifecycleConditionIsMet(activity)) {
            LanviTecLog.i("Lifecycle conditions is not met. Ignore show");
            return false;
        }

        return render(activity, campaign);
    }


    boolean isCached(@NonNull Campaign campaign) {
        // "full" checks the campaign's cached data and "playable" checks its campaign URL.
        // "dialog" and "web" need nothing cached, and unknown types count as not cached.
        switch (campaign.getType()) {
            case "full":
                return mCacheManager.isCampaignDataCached((LanviTecCampaign) campaign);
            case "dialog":
            case "web":
                // nothing to do
                return true;
            case "playable":
                return mCacheManager.isCached(((LanviTecWebCampaign) campaign).getCampaignUrl());
            default:
                return false;
        }
    }

    void hide(@NonNull FragmentActivity activity) {
        // Hides at most one renderer: the first in this order that reports it is shown.
        if (mSimpleRenderer.isShown(activity)) {
            mSimpleRenderer.hide(activity);
        } else if (mFullRenderer.isShown(activity)) {
            mFullRenderer.hide(activity);
        } else if (mPlayableRenderer.isShown(activity)) {
            mPlayableRenderer.hide(activity);
        } else if (mWebRenderer.isShown(activity)) {
            mWebRenderer.hide(activity);
        }
    }


    /**
     * Returns false without showing anything when a full or playable campaign's data is not cached
     * or the type is unknown. The casts require the type string to match the campaign's class.
     */
    private boolean render(@NonNull FragmentActivity activity, @NonNull Campaign campaign) {
        switch (campaign.getType()) {
            case "full":
                if (!mCacheManager.isCampaignDataCached((LanviTecCampaign) campaign)) {
                    LanviTecLog.i("Promo images not cached. Ignore show");
                    return false;
                }
                mFullRenderer.show(activity, campaign);
                break;

            case "web":
                mWebRenderer.show(activity, campaign);
                break;

            case "playable":
                if (!mCacheManager.isCached(((LanviTecWebCampaign) campaign).getCampaignUrl())) {
                    LanviTecLog.i("Playable campaign not cached. Ignore show");
                    return false;
                }
                mPlayableRenderer.show(activity, campaign);
                break;

            case "dialog":
                mSimpleRenderer.show(activity, campaign);
                break;

            default:
                LanviTecLog.e("Promo type unknown %s. Ignore show", campaign.getType());
                return false;
        }

        return true;
    }

    public void onImpression(@NonNull Campaign campaign) {
        LanviTecLog.d("onImpression");
        if (TextUtils.nonEmpty(campaign.getId())) {
            mSettings.incrementImpressions(campaign.getId());
            // Blocks the calling thread until the first stored count arrives; the count is only
            // logged.
            int totalImpressions = mSettings.getImpressions(campaign.getId()).take(1).singleOrError().blockingGet();
            int sessionNumber = mSession.getId();

            LanviTecLog.i("Show: totalImpressions: %d sessionNumber: %d", totalImpressions, sessionNumber);
        } else {
            LanviTecLog.e("LanviTecCampaign has empty Id");
        }

        // Analytics, tracking and the status event run even when the campaign id is empty.
        mLogger.logLanviTecShow(campaign, mSession.getId());
        mTracker.trackImpression(campaign);
        mLanviTecStatusSubject.onNext(101);
    }

    public void onClick(@NonNull Campaign campaign) {
        LanviTecLog.d("onClick");
        mLogger.logLanviTecClick(campaign);
        // On success the link from the Location header is opened; errors are logged and swallowed.
        mTracker.trackClick(campaign)
                .doOnSuccess(link -> LanviTecLog.v("Tracking link %s", link))
                .doOnSuccess(this::openLink)
                .doOnError(e -> LanviTecLog.e("Error on click tracking", e))
                .subscribe(link -> { }, e -> { });
    }

    public void onClose(@NonNull Campaign campaign) {
        LanviTecLog.d("onClose");
        mLogger.logLanviTecClose(campaign);
        mLanviTecStatusSubject.onNext(102);
    }

    public void onReward() {
        LanviTecLog.d("onReward");
        mLanviTecStatusSubject.onNext(103);
    }


    @Override
    public void onSessionUpdate(@NonNull Session session) {
        mSession = session;
    }


    private boolean isLanviTecShowing(@NonNull FragmentActivity activity) {
        return mSimpleRenderer.isShown(activity)
                || mFullRenderer.isShown(activity)
                || mPlayableRenderer.isShown(activity)
                || mWebRenderer.isShown(activity);
    }

    private boolean isAlreadyWasShownOnCurrentSession() {
        // The stored value defaults to 0, so before anything is saved, a session whose id is 0
        // counts as already shown.
        return mSettings.getLastSessionWhenLanviTecWasShown() == mSession.getId();
    }

    private boolean isLifecycleConditionIsMet(@NonNull FragmentActivity activity) {
        // Blocks until LifecycleUtils reports whether a fragment may be shown now.
        return LifecycleUtils.isAllowedToShowFragment(activity).blockingGet();
    }

    void openLink(@NonNull String link) {
        // Uses whichever activity is resumed when the link arrives, not the one passed to show; if
        // none is resumed, the link is not opened.
        final Activity activity = Lifecycle.asActivityTracker().getResumedActivity();

        if (activity == null) {
            return;
        }

        if (link.startsWith(LanviTecTracker.MARKET_SCHEME)) {
            AppUtils.openLink(activity, link);
        } else {
            AppUtils.openLinkInChrome(activity, link);
        }
    }
}
