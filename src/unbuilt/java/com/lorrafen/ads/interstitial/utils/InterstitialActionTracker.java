package com.lorrafen.ads.interstitial.utils;

import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.interstitial.InterstitialController;

import io.reactivex.Observable;
import io.reactivex.subjects.UnicastSubject;

/**
 * Split Interstitial action on show and on close.
 */
@PublicApi
public class InterstitialActionTracker {

    /**
     * Ad controller to wrap
     */
    @NonNull
    private final InterstitialController mAdController;

    /**
     * Subject map {@code actionTag : Observable}
     */
    @NonNull
    private final ArrayMap<String, UnicastSubject<Bundle>> mPublishMap;

    /**
     * Keeps one subject per action tag; the map is guarded by its own lock because shows may come
     * from any thread.
     */
    public InterstitialActionTracker(@NonNull InterstitialController adController) {
        mAdController = adController;
        mPublishMap = new ArrayMap<>();
    }

    /**
     * Method returns {@code true} if ad displayed and {@code false} in other case
     */
    @AnyThread
    public boolean showInterstitial(@NonNull String placement, @NonNull String actionTag, @NonNull Bundle info) {
        // The tag's info is pushed only after a successful show, once the controller's status
        // stream emits 5 or ends; an error in that stream pushes nothing.
        if (mAdController.showInterstitial(placement)) {
            mAdController.asInterstitialObservable()
                    .takeUntil(status -> status == 5)
                    .doOnComplete(() -> getSubject(actionTag).onNext(info))
                    .subscribe();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Obtain publish subject by action tag
     */
    @NonNull
    private UnicastSubject<Bundle> getSubject(@NonNull String actionTag) {
        // UnicastSubject buffers info pushed before anyone subscribes but accepts a single
        // observer, so the subject is created lazily and shared by tag.
        synchronized (mPublishMap) {
            UnicastSubject<Bundle> subject = mPublishMap.get(actionTag);
            if (subject == null) {
                subject = UnicastSubject.create();
                mPublishMap.put(actionTag, subject);
            }
            return subject;
        }
    }

    /**
     * Remove published subject when subscription canceled
     */
    private void removeSubject(@NonNull String actionTag) {
        synchronized (mPublishMap) {
            mPublishMap.remove(actionTag);
        }
    }

    /**
     * Subscribe to action after ad dismiss
     */
    @NonNull
    public Observable<Bundle> asObservable(@NonNull String actionTag) {
        // Disposing drops the tag's subject so a later show or subscribe starts a fresh one; a
        // second subscriber to a live subject fails.
        return getSubject(actionTag).doOnDispose(() -> removeSubject(actionTag));
    }
}
