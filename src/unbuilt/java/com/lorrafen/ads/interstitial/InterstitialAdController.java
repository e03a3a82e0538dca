package com.lorrafen.ads.interstitial;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Public control surface for interstitials. Every method may be called from any thread.
 */
public interface InterstitialAdController {

    /**
     * Emits interstitial state as Integer values and may be subscribed to from any thread.
     */
    @AnyThread
    @NonNull
    Observable<Integer> asInterstitialObservable();

    /**
     * Disables interstitials <br>
     * Next {@code enableInterstitial()} call will enable interstitials again
     * <p>
     * Thread-safe
     */
    @AnyThread
    void disableInterstitial();

    /**
     * Enables interstitials
     * <p>
     * Thread-safe
     */
    @AnyThread
    void enableInterstitial();

    /**
     * @return {@code true} if interstitials can be shown
     * <p>
     * {@code false} if disabled or empty
     * <p>
     * Thread-safe
     */
    @AnyThread
    boolean isInterstitialCached();

    /**
     * @param placement interstitial placement to check
     * @return {@code true} if interstitials can be shown
     * <p>
     * {@code false} if disabled or empty
     * <p>
     * Thread-safe
     */
    @AnyThread
    boolean isInterstitialCached(@NonNull final String placement);

    /**
     * Show interstitial if able
     * <p>
     *
     * @param placement interstitial placement name
     * @return {@code true} if interstitial shows successfully
     * {@code false} if interstitial is disabled or cache is empty
     * <p>
     * Thread-safe
     */
    @AnyThread
    boolean showInterstitial(@NonNull final String placement);

}
