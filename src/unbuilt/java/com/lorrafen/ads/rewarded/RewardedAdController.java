package com.lorrafen.ads.rewarded;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Public rewarded video API, with every method callable from any thread. Playback outcomes arrive
 * as integer codes through asRewardedObservable. showRewardedVideo only reports whether the show
 * started.
 */
public interface RewardedAdController {

    /**
     * Checks whether a rewarded video is cached.
     */
    @AnyThread
    boolean isRewardedVideoCached();

    /**
     * Checks whether a rewarded video is cached for the given placement.
     */
    @AnyThread
    boolean isRewardedVideoCached(@NonNull final String placement);

    /**
     * Shows a rewarded video.
     *
     * @param placement The ad's placement.
     * @return True if the ad was shown, false otherwise.
     */
    @AnyThread
    boolean showRewardedVideo(@NonNull final String placement);

    /**
     * Enables loading of video.
     */
    @AnyThread
    void enableRewardedVideo();

    /**
     * Disables loading of video.
     */
    @AnyThread
    void disableRewardedVideo();

    /**
     * @return Observable of rewarded video result codes.
     */
    @AnyThread
    @NonNull
    Observable<Integer> asRewardedObservable();
}
