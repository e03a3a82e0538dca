/*
 * Wraps another RewardedVideoListener and forwards each of its eight callbacks, with the same
 * arguments, onto the Android main thread through execOnMainThread.
 */
package com.lorrafen.ads.rewarded.ironsource;

import android.support.annotation.NonNull;

import com.lorrafen.ads.utils.ThreadUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

class IronSourceRewardedListenerProxy implements RewardedVideoListener {

    /**
     * Every callback is relayed to this listener, which is fixed at construction.
     */
    @NonNull
    private final RewardedVideoListener mListener;

    IronSourceRewardedListenerProxy(@NonNull RewardedVideoListener listener) {
        mListener = listener;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        execOnMainThread(mListener::onRewardedVideoAdOpened);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        execOnMainThread(mListener::onRewardedVideoAdClosed);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        execOnMainThread(() -> mListener.onRewardedVideoAvailabilityChanged(available));
    }

    @Override
    public void onRewardedVideoAdStarted() {
        execOnMainThread(mListener::onRewardedVideoAdStarted);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        execOnMainThread(mListener::onRewardedVideoAdEnded);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        execOnMainThread(() -> mListener.onRewardedVideoAdRewarded(placement));
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        execOnMainThread(() -> mListener.onRewardedVideoAdShowFailed(ironSourceError));
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        execOnMainThread(() -> mListener.onRewardedVideoAdClicked(placement));
    }

    /**
     * On the main thread the action runs synchronously through blockingAwait, so it finishes
     * before the SDK's call returns and any exception it throws reaches that caller. From another
     * thread the action is queued on the main-thread scheduler and this method returns at once,
     * without waiting for the action to run.
     */
    private void execOnMainThread(@NonNull Action action) {
        if (ThreadUtils.isMainThread()) {
            Completable.fromAction(action).blockingAwait();
        } else {
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(action)
                    .subscribe();
        }
    }
}
