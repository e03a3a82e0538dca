/*
 * Wraps an IronSource InterstitialListener and forwards every callback to it on the Android main
 * thread. Each override hands the same call and arguments to execOnMainThread, so the wrapped
 * listener never runs on an SDK background thread.
 */
package com.lorrafen.ads.interstitial.ironsource;

import android.support.annotation.NonNull;

import com.lorrafen.ads.utils.ThreadUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

class IronSourceInterstitialListenerProxy implements InterstitialListener {

    @NonNull
    private final InterstitialListener mListener;

    IronSourceInterstitialListenerProxy(@NonNull final InterstitialListener listener) {
        mListener = listener;
    }

    @Override
    public void onInterstitialAdReady() {
        execOnMainThread(mListener::onInterstitialAdReady);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError e) {
        // The error object is captured in the lambda, so the posted call receives the same
        // instance.
        execOnMainThread(() -> mListener.onInterstitialAdLoadFailed(e));
    }

    @Override
    public void onInterstitialAdOpened() {
        execOnMainThread(mListener::onInterstitialAdOpened);
    }

    @Override
    public void onInterstitialAdClosed() {
        execOnMainThread(mListener::onInterstitialAdClosed);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        execOnMainThread(mListener::onInterstitialAdShowSucceeded);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError e) {
        execOnMainThread(() -> mListener.onInterstitialAdShowFailed(e));

    }

    @Override
    public void onInterstitialAdClicked() {
        execOnMainThread(mListener::onInterstitialAdClicked);
    }

    /**
     * On the main thread the action runs synchronously through blockingAwait, so the callback
     * finishes before the SDK call returns, and any exception is rethrown to the caller. On any
     * other thread the action is posted to the main scheduler and runs later. subscribe() has no
     * error consumer, so an exception there goes to RxJava's global error handler.
     */
    private void execOnMainThread(@NonNull Action action) {
        if (ThreadUtils.isMainThread()) {
            Completable.fromAction(action).blockingAwait();
            return;
        }

        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(action)
                .subscribe();
    }
}
