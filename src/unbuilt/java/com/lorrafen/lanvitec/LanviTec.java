/*
 * A singleton that drives cross-promotion display. The constructor builds cache, settings,
 * request, config, tracker and manager objects, then subscribes to config updates, to the app
 * coming to the foreground, and to session changes. Each config update sets the enabled flag. Each
 * session with state 101 goes to the consumers in list order, hides an interstitial still showing
 * on the foreground activity, and starts campaign caching when enabled. init must run before
 * getInstance.
 */
package com.lorrafen.lanvitec;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.lorrafen.PublicApi;
import com.lorrafen.config.Config;
import com.lorrafen.lanvitec.analytics.LanviTecLogger;
import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.LanviTecConfig;
import com.lorrafen.lanvitec.provider.CampaignProviderManager;
import com.lorrafen.lanvitec.web.LanviTecRequestManager;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.web.ConnectionManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;

public class LanviTec implements SessionConsumer {

    /**
     * Handed to LanviTecManager and exposed by asLanviTecObservable; being a PublishSubject, it
     * gives subscribers only values emitted after they subscribe.
     */
    @NonNull
    private final PublishSubject<Integer> mCallbackSubject;
    @NonNull
    private final ConnectionManager mConnectionManager;

    @NonNull
    private final CampaignProviderManager mCampaignProviderManager;
    @NonNull
    private final LanviTecConfigManager mConfigManager;
    @NonNull
    private final LanviTecManager mLanviTecManager;
    @NonNull
    private final LanviTecLogger mLogger;

    @NonNull
    private final ArrayList<SessionConsumer> mSessionConsumers;
    /**
     * Starts as the first session Lifecycle emits and is replaced only in onSessionUpdate.
     */
    @NonNull
    private Session mSession;
    /**
     * The campaign picked by the last show or showRewarded call that found one; moveForeground
     * reads it.
     */
    @Nullable
    private Campaign mCampaign;

    private boolean mEnabled;
    /**
     * Set by the first show in a session and cleared by onSessionUpdate, so the non-rewarded
     * request is logged once per session.
     */
    private boolean mEventSentOnThisSession;

    private LanviTec(@NonNull Context context) {
        mCallbackSubject = PublishSubject.create();
        // blockingFirst holds the thread that calls init until the session observable emits.
        mSession = Lifecycle.asSessionObservable().blockingFirst();

        LanviTecCacheManager cacheManager = new LanviTecCacheManager(context);
        LanviTecSettings settings = new LanviTecSettings(context);

        mLogger = new LanviTecLogger(settings);
        mConnectionManager = new ConnectionManager(context, "modules-lanvitec");

        LanviTecRequestManager requestManager = new LanviTecRequestManager(context,
                mConnectionManager);

        mCampaignProviderManager = new CampaignProviderManager(context,
                settings);

        mConfigManager = new LanviTecConfigManager(
                context,
                Config.getInstance(),
                cacheManager,
                requestManager,
                mSession,
                mCampaignProviderManager);

        LanviTecTracker tracker = new LanviTecTracker(mLogger, requestManager);

        mLanviTecManager = new LanviTecManager(
                tracker,
                mLogger,
                mCallbackSubject,
                settings,
                cacheManager,
                mSession
        );

        // Errors are only logged; after an error this subscription ends and mEnabled keeps its
        // last value.
        mConfigManager.asConfigUpdateObservable()
                .doOnNext(this::onConfigUpdate)
                .doOnError(e -> LanviTecLog.e("Error on configUpdate", e))
                .subscribe();

        // LanviTec is first in the list, so mSession and the per-session flag are reset before
        // the config manager and the promo manager get the same session.
        mSessionConsumers = new ArrayList<SessionConsumer>() {{
            add(LanviTec.this);
            add(mConfigManager);
            add(mLanviTecManager);
        }};

        // 101 is the foreground state
        Lifecycle.asApplicationObservable()
                .filter(state -> state == 101)
                .doOnNext(applicationState -> moveForeground())
                .subscribe();

        // On an error the session subscription is renewed up to five times, and each error is
        // logged first.
        Lifecycle.asSessionObservable()
                .filter(session -> session.getState() == 101)
                .doOnNext(this::onNewSession)
                .doOnError(e -> LanviTecLog.e("Error on Session update", e))
                .retry(5)
                .subscribe();
    }

    //Singleton
    private static volatile LanviTec sInstance = null;

    @NonNull
    @PublicApi
    public static LanviTec getInstance() {
        // Throws NullPointerException until init has created the instance.
        return Objects.requireNonNull(sInstance);
    }

    /**
     * Double-checked locking on a volatile field: only the first call builds the instance, and
     * later calls ignore their context and return the same object.
     */
    public static LanviTec init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (LanviTec.class) {
                if (sInstance == null)
                    sInstance = new LanviTec(Objects.requireNonNull(context));
            }
        }
        return sInstance;
    }

    //Observable
    @NonNull
    @PublicApi
    public Observable<Integer> asLanviTecObservable() {
        return mCallbackSubject;
    }

    //Methods
    @PublicApi
    public boolean isEnabled() {
        return mEnabled;
    }

    @PublicApi
    public boolean show(@NonNull FragmentActivity activity) {
        // only at first show on session send event
        if (!mEventSentOnThisSession) {
            mEventSentOnThisSession = true;
            // false marks the request as non-rewarded.
            mLogger.logLanviTecRequested(false, mSession.getId());
        }

        if (!canShow(activity)) {
            return false;
        }

        // The campaign is chosen for the current session id; null means none is available and
        // nothing is shown.
        mCampaign = mCampaignProviderManager.getCampaignProvider().getCampaign(mSession.getId());
        if (mCampaign == null) {
            return false;
        }

        return mLanviTecManager.show(activity, mCampaign);
    }

    @PublicApi
    public boolean showRewarded(@NonNull FragmentActivity activity) {
        // Unlike show, every rewarded request is logged, not just the first in a session.
        mLogger.logLanviTecRequested(true, mSession.getId());
        if (!canShow(activity)) {
            return false;
        }
        mCampaign = mCampaignProviderManager.getCampaignRewardedProvider()
                .getCampaign();
        if (mCampaign == null) {
            return false;
        }

        mConfigManager.cache();
        return mLanviTecManager.showRewarded(activity, mCampaign);
    }

    @PublicApi
    public boolean isRewardedCached() {
        // Looks at the rewarded provider's next candidate; the result is false when there is none
        // or the manager has not cached it.
        Campaign campaignCandidate = mCampaignProviderManager
                .getCampaignRewardedProvider()
                .getNextCampaign();

        if (campaignCandidate == null) {
            return false;
        }

        return mLanviTecManager.isCached(campaignCandidate);
    }

    @NonNull
    @PublicApi
    public LanviTecManager getLanviTecManager() {
        return mLanviTecManager;
    }

    //Session logic
    private void moveForeground() {
        // Nothing to log until some show call has picked a campaign.
        if (mCampaign == null) {
            return;
        }

        mLogger.logLanviTecMissClickIfAble(mCampaign);
    }

    private void onNewSession(@NonNull Session session) {
        LanviTecLog.v("onNewSession " + session);
        //Send Session event to all subscribers
        for (SessionConsumer consumer : mSessionConsumers) {
            consumer.onSessionUpdate(session);
        }

        //Hide interstitial ad from previous session if we are on the top
        Activity activity = Lifecycle.asActivityTracker().getForegroundActivity();
        if (activity != null) {
            mLanviTecManager.hide((FragmentActivity) activity);
        }

        // Consumers are updated and any old interstitial is hidden even when disabled; only
        // caching is skipped.
        if (!isEnabled()) {
            return;
        }

        //Cache campaign for new session
        mConfigManager.cache();
    }

    @Override
    public void onSessionUpdate(@NonNull Session session) {
        mSession = session;
        //Drop attempt to send state on this session.
        mEventSentOnThisSession = false;
    }

    //Config logic
    private void onConfigUpdate(@NonNull LanviTecConfig lanviTecConfig) {
        LanviTecLog.v("Config updated %s", lanviTecConfig);

        // mEnabled starts false, so canShow refuses every show until the first config update
        // enables it.
        mEnabled = lanviTecConfig.isEnabled();
    }

    //Resource logic methods
    private boolean canShow(@NonNull FragmentActivity activity) {
        // Checks run in this order: network, then enabled, then activity state; the first one that
        // fails is the only one logged.
        if (!mConnectionManager.isNetworkAvailable()) {
            LanviTecLog.i("Network not available. Ignore show");
            return false;
        }
        if (!isEnabled()) {
            LanviTecLog.i("Attempt to show. Cross promo is disabled");
            return false;
        }
        if (LifecycleUtils.isActivityDead(activity)) {
            LanviTecLog.i("Activity is dead. Ignore show");
            return false;
        }
        return true;
    }
}
