package com.lorrafen.ads.rewarded;

import android.support.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

/**
 * Empty implementation for easier overriding.
 */
public class RewardedListenerAdapter implements MoPubRewardedVideoListener {
    /**
     * Sent when a rewarded video is clicked.
     *
     * @param adUnitId The adUnitId associated with the rewarded ad that is clicked.
     */
    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {

    }

    /**
     * Sent when a rewarded video ad has closed.
     *
     * @param adUnitId The adUnitId of the closed rewarded video.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {

    }

    /**
     * Sent when the rewarded video is completed.
     *
     * @param adUnitIds The adUnit IDs of the rewarded video that is completed.
     * @param reward    The {@link MoPubReward} for the completed video.
     */
    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {

    }

    /**
     * Sent when a rewarded video failed to load.
     *
     * @param adUnitId  The adUnitId that has failed to load.
     * @param errorCode An enum representing the error code.
     */
    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {

    }

    /**
     * Sent when a rewarded video is successfully loaded.
     *
     * @param adUnitId The adUnitId of the rewarded video that has finished loading.
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {

    }

    /**
     * Sent when a rewarded video is closed due to an error during playback.
     *
     * @param adUnitId  The adUnitId associated with the rewarded video that failed playback.
     * @param errorCode An enum representing the error code.
     */
    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {

    }

    /**
     * Sent when the rewarded video starts playing.
     *
     * @param adUnitId The adUnitId associated with the rewarded video that has started to play.
     */
    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {

    }
}
