/*
 * Keeps the current promo config in step with updates from the config module, and keeps cached
 * campaign data on disk in line with it. Each update first goes through preProcessConfig, which
 * drops configs equal to the current one and sends disabled ones to onDisabled. The rest go
 * through applyConfig, which deletes cached data of campaigns no longer listed, stores the new
 * config, hands it to the campaign provider, starts pre-caching and then publishes it. mConfig
 * holds the last applied config, starting empty, and the BehaviorSubject replays it to new
 * subscribers.
 */
package com.lorrafen.lanvitec;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;

import com.lorrafen.config.Config;
import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1;
import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.LanviTecConfig;
import com.lorrafen.lanvitec.provider.CampaignProviderManager;
import com.lorrafen.lanvitec.web.LanviTecRequestManager;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.utils.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

class LanviTecConfigManager implements SessionConsumer {

    @NonNull
    private final Context mContext;
    @NonNull
    private final Config mConfigModule;
    @NonNull
    private LanviTecCacheManager mFileManager;
    @NonNull
    private LanviTecRequestManager mRequestManager;
    @NonNull
    private LanviTecConfigAdapterV1 mConfigAdapter;

    @NonNull
    private Session mSession;
    /**
     * Last applied config; recycleNotRelevant compares against it, so it must still hold the old
     * value while recycling runs.
     */
    @NonNull
    private LanviTecConfig mConfig;
    @NonNull
    private BehaviorSubject<LanviTecConfig> mConfigSubject;
    @NonNull
    private CampaignProviderManager mCampaignProviderManager;

    LanviTecConfigManager(@NonNull Context context,
                            @NonNull Config configModule,
                            @NonNull LanviTecCacheManager fileManager,
                            @NonNull LanviTecRequestManager requestManager,
                            @NonNull final Session session,
                            @NonNull CampaignProviderManager campaignProviderManager) {
        mContext = context;
        mSession = session;
        mConfigModule = configModule;

        mConfig = LanviTecConfig.empty();

        mFileManager = fileManager;
        mRequestManager = requestManager;

        mConfigAdapter = new LanviTecConfigAdapterV1();
        // Seeded with the empty config so every subscriber gets a value right away.
        mConfigSubject = BehaviorSubject.createDefault(mConfig);

        mCampaignProviderManager = campaignProviderManager;

        // Subscribes inside the constructor, so updates can arrive as soon as the object exists.
        registerConfigObservable();
    }

    @Override
    public void onSessionUpdate(@NonNull Session session) {
        mSession = session;
    }

    Observable<LanviTecConfig> asConfigUpdateObservable() {
        return this.mConfigSubject;
    }

    private void registerConfigObservable() {
        mConfigModule.asLanviTecConfigObservable(LanviTecConfig.class, mConfigAdapter)
                .subscribeOn(Schedulers.computation())
                .filter(this::preProcessConfig)
                .concatMapCompletable(config -> {
                    return applyConfig(config)
                            .doOnError(e -> LanviTecLog.e("Error on processing config update", e))
                            .onErrorComplete();
                })

                .doOnError(e -> LanviTecLog.e("Error on processing config update", e))
                .subscribe(() -> { }, e -> { });
    }

    private boolean preProcessConfig(@NonNull LanviTecConfig config) {
        // Uses equals, so an update identical to the current config is dropped without touching
        // the cache.
        if (ObjectsCompat.equals(mConfig, config)) {
            LanviTecLog.d("Config is up to date");
            return false;
        }

        if (!config.isEnabled()) {
            LanviTecLog.d("Disabled via config");
            onDisabled(config);
            return false;
        }

        return true;
    }

    private void setConfig(@NonNull LanviTecConfig config) {
        this.mConfig = config;
        mConfigSubject.onNext(config);
    }


    private Completable applyConfig(@NonNull LanviTecConfig config) {
        // Order matters here. Recycling must read mConfig while it still holds the old config, and
        // cache() reads mConfig, so the assignment has to sit between them. Subscribers are told
        // last, once the provider already has the new config.
        return recycleNotRelevant(config)
                .doOnComplete(() -> {
                    mConfig = config;
                })
                .doOnComplete(() -> {
                    mCampaignProviderManager.updateConfig(config);
                })
                .doOnComplete(this::cache)
                .doOnComplete(() -> {
                    mConfigSubject.onNext(config);
                });
    }

    private Completable cacheCampaignsData(@NonNull LanviTecConfig config) {
        if (!config.hasCampaigns()) {
            return Completable.complete();
        }

        final int sessionNumber = mSession.getId();
        // Example: of three campaigns, one whose app is installed and one not cacheable are
        // dropped. Only the third's data URLs that are not yet cached get downloaded, in parallel
        // on the io scheduler, and toList waits for all of them.
        return Observable.fromIterable(mCampaignProviderManager.getCampaignsToCache(config, sessionNumber))
                .filter(this::isNotInstalled)
                .filter(Campaign::isCacheable)
                .flatMapIterable(Campaign::getData)
                .filter(this::isNotCached)
                .observeOn(Schedulers.io())
                .flatMapSingle(this::cache)
                .toList()
                .ignoreElement();
    }


    private Completable recycleNotRelevant(@NonNull LanviTecConfig newConfig) {
        // Main and rewarded lists are cleaned at the same time; the merged Completable fails if
        // either one fails.
        return Completable.mergeArray(
                recycleOldCampaignsCache(mConfig.getMainConfig().getCampaigns(), newConfig.getMainConfig().getCampaigns()),
                recycleOldCampaignsCache(mConfig.getRewardedConfig().getCampaigns(), newConfig.getRewardedConfig().getCampaigns()));
    }

    private Completable recycleOldCampaignsCache(@NonNull ArrayList<Campaign> oldCampaigns, @NonNull ArrayList<Campaign> newCampaigns) {
        if (oldCampaigns.isEmpty()) {
            return Completable.complete();
        }

        return Observable.fromIterable(oldCampaigns)
                .filter(campaign -> !newCampaigns.contains(campaign))
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(mFileManager::clearCachedData)
                .doOnError(e -> LanviTecLog.e("Error on clearing old campaigns cached data"));
    }

    private Completable recycleCache(@NonNull ArrayList<Campaign> oldCampaigns) {
        if (oldCampaigns.isEmpty()) {
            return Completable.complete();
        }

        return Observable.fromIterable(oldCampaigns)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(mFileManager::clearCachedData)
                .doOnError(e -> LanviTecLog.e("Error on clearing campaigns cached data"));
    }

    /**
     * Downloads the URL and passes the response to the file manager; the Single carries the result
     * of saveFile.
     */
    private Single<String> cache(String url) {
        LanviTecLog.i("Downloading LanviTec data: %s", url);
        return mRequestManager.sendRequest(url)
                .flatMap(mFileManager::saveFile);
    }


    private void onDisabled(@NonNull LanviTecConfig config) {
        if (mConfig.hasCampaigns()) {
            // setConfig runs only if clearing finishes without error, because doOnComplete comes
            // before onErrorComplete. After an error, mConfig keeps the previous config.
            Completable.mergeArray(recycleCache(mConfig.getMainConfig().getCampaigns()),
                    recycleCache(mConfig.getRewardedConfig().getCampaigns()))
                    .doOnError(e -> LanviTecLog.e("Error on clearing cache data", e))
                    .doOnComplete(() -> setConfig(config))
                    .onErrorComplete()
                    .subscribe();
        } else {
            setConfig(config);
        }
    }

    /**
     * Fire-and-forget: errors are logged and suppressed, so a failed pre-cache never reaches the
     * config stream.
     */
    void cache() {
        cacheCampaignsData(mConfig)
                .doOnError(e -> LanviTecLog.e("Error on preCache campaigns data", e))
                .doOnSubscribe(disposable -> LanviTecLog.v("Start caching"))
                .onErrorComplete()
                .subscribe();
    }

    private boolean isNotCached(@NonNull String url) {
        final boolean isCached = mFileManager.isCached(url);
        if (isCached) {
            LanviTecLog.d("File %s already cached", url);
        }
        return !isCached;
    }

    private boolean isNotInstalled(@NonNull Campaign campaign) {
        // True when the campaign has no package name or its app is not installed, so campaigns
        // with no package name pass this filter.
        return !TextUtils.nonEmpty(campaign.getAppPackageName())
                || !AppUtils.isApplicationInstalled(mContext, campaign.getAppPackageName());
    }
}
