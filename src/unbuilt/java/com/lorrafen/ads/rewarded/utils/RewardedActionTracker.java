/*
 * Tracks rewarded video shows per caller tag and reports, after each ad closes, whether a reward
 * was granted, together with the caller's Bundle. showRewarded asks the controller to show a
 * placement. If that succeeds, it watches the controller's state stream until the close state and
 * pushes the result into a per-tag UnicastSubject. Callers read results through asObservable.
 * Disposing that subscription removes the tag's subject, so a new one is created on the next use.
 */
package com.lorrafen.ads.rewarded.utils;

import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.rewarded.RewardedController;

import io.reactivex.Observable;
import io.reactivex.subjects.UnicastSubject;

import java.util.concurrent.atomic.AtomicBoolean;

@PublicApi
public class RewardedActionTracker {

    @NonNull
    private final RewardedController mAdController;
    /**
     * Access is guarded by synchronizing on the map itself, since showRewarded may be called from
     * any thread.
     */
    @NonNull
    private final ArrayMap<String, UnicastSubject<Pair<Boolean, Bundle>>> mPublishMap;

    public RewardedActionTracker(@NonNull RewardedController adController) {
        mAdController = adController;
        mPublishMap = new ArrayMap<>();
    }

    @AnyThread
    public boolean showRewarded(@NonNull String placement, @NonNull String tag,  @NonNull Bundle data) {
        boolean showResult = mAdController.showRewardedVideo(placement);
        if (showResult) {
            // AtomicBoolean lets the lambda record the reward, because locals captured by a lambda
            // must be effectively final.
            final AtomicBoolean rewarded = new AtomicBoolean(false);
            // State 4 marks the reward, state 5 the closing of the ad
            mAdController.asRewardedObservable()
                    .doOnNext(adState -> {
                        if (adState == 4) {
                            rewarded.set(true);
                        }
                    })
                    .takeUntil(adState -> adState == 5)
                    .doOnComplete(() -> {
                        // If no one has subscribed to the tag yet, the result stays buffered in
                        // the UnicastSubject until asObservable is called.
                        getSubject(tag).onNext(new Pair<>(rewarded.get(), data));
                    })
                    .subscribe();
        }
        return showResult;
    }

    @NonNull
    private UnicastSubject<Pair<Boolean, Bundle>> getSubject(@NonNull String tag) {
        synchronized (mPublishMap) {
            UnicastSubject<Pair<Boolean, Bundle>> publish = mPublishMap.get(tag);
            if (publish == null) {
                // UnicastSubject accepts one subscriber, so only one asObservable subscription per
                // tag receives results.
                publish = UnicastSubject.create();
                mPublishMap.put(tag, publish);
            }
            return publish;
        }
    }

    private void removeSubject(@NonNull String tag) {
        synchronized (mPublishMap) {
            mPublishMap.remove(tag);
        }
    }

    @NonNull
    public Observable<Pair<Boolean, Bundle>> asObservable(@NonNull String tag) {
        return getSubject(tag)
                .doOnDispose(() -> removeSubject(tag));
    }
}
