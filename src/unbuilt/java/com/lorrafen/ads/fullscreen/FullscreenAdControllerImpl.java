/*
 * Merges fullscreen events from interstitial ads, rewarded ads, the LanviTec source and the rate
 * manager into one shared stream of shown/closed codes, and keeps a boolean visibility state
 * derived from it. The constructor builds the merged stream and subscribes to it right away, so
 * events are tracked from construction onward whether or not callers subscribe. Callers read
 * either the raw code stream or the visibility subject, which replays its latest value to new
 * subscribers.
 */
package com.lorrafen.ads.fullscreen;

import android.support.annotation.NonNull;

import com.lorrafen.ads.AdsManager;
import com.lorrafen.lanvitec.LanviTec;
import com.lorrafen.rate.RateManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class FullscreenAdControllerImpl implements FullscreenAdController {

    @NonNull
    private final AdsManager mAdsManager;
    @NonNull
    private final RateManager mRateManager;

    @NonNull
    private final Observable<Integer> mAdStateObservable;
    /**
     * Starts at false and holds the last visibility value, so a late subscriber gets the current
     * state immediately.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mAdVisibilityObservable;

    public FullscreenAdControllerImpl(@NonNull AdsManager adsManager,
                                      @NonNull LanviTec lanviTec,
                                      @NonNull RateManager rateManager) {
        this.mAdsManager = adsManager;
        this.mRateManager = rateManager;

        // Every source is mapped to 101 (ad shown) or 102 (ad closed)
        mAdStateObservable = Observable.merge(
                mAdsManager.asInterstitialObservable()
                        .filter(state -> state == 2 || state == 5)
                        .map(state -> {
                            // The filter above admits only 2 and 5, so the default branch cannot
                            // be reached; dropping the filter would make other states throw and
                            // end the merged stream with an error.
                            switch (state) {
                                case 2:
                                    return 101;
                                case 5:
                                    return 102;
                                default:
                                    throw new IllegalStateException();
                            }
                        }),
                mAdsManager.asRewardedObservable()
                        .filter(state -> state == 2 || state == 5)
                        .map(state -> {
                            switch (state) {
                                case 2:
                                    return 101;
                                case 5:
                                    return 102;
                                default:
                                    throw new IllegalStateException();
                            }
                        }),
                lanviTec.asLanviTecObservable()
                        .filter(state -> {
                            // Only 101 and 102 pass; the map below keeps them unchanged.
                            switch (state) {
                                case 101:
                                case 102:
                                    return true;
                                default:
                                    return false;
                            }
                        })
                        .map(state -> {
                            switch (state) {
                                case 101:
                                    return 101;
                                case 102:
                                    return 102;
                                default:
                                    throw new IllegalStateException();
                            }
                        }),
                this.mRateManager.asObservable()
                        .filter(state -> {
                            switch (state) {
                                case 1:
                                case 2:
                                    return true;
                                default:
                                    return false;
                            }
                        })
                        .map(state -> {
                            // Rate state 1 counts as a shown fullscreen and 2 as closed, so 1
                            // emits 101.
                            switch (state) {
                                case 1:
                                    return 101;
                                case 2:
                                    return 102;
                                default:
                                    throw new IllegalStateException();
                            }
                        })
        ).share();

        mAdVisibilityObservable = BehaviorSubject.createDefault(false);
        // This subscription connects the shared stream at construction, and its Disposable is not
        // kept. Codes map to true only for 101, and distinctUntilChanged drops repeats: 101 from
        // an interstitial then 101 from the rate manager sets true once, and the following 102
        // sets false. A first 102 still passes and pushes false again on top of the default false.
        mAdStateObservable
                .map(state -> state == 101)
                .distinctUntilChanged()
                .doOnNext(mAdVisibilityObservable::onNext)
                .subscribe();
    }

    @Override
    @NonNull
    public Observable<Integer> getAdStateObservable() {
        // Shared and not replayed, so a subscriber only receives codes emitted after it
        // subscribes.
        return mAdStateObservable;
    }

    @Override
    @NonNull
    public Observable<Boolean> getAdVisibilityObservable() {
        return mAdVisibilityObservable;
    }
}
