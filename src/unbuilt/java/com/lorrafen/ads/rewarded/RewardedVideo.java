/*
 * Tracks one rewarded video slot through load, show and close, and makes the MoPub rewarded video
 * calls for its ad unit. An integer state held in an AtomicInteger decides what may happen next.
 * cache() starts a load and show() plays a loaded ad, while other code moves the state through
 * attemptStateTransition, which rejects out-of-order steps. setState logs the matching analytics
 * event through a RewardedLogger bound to this instance, and network, creative and line-item data
 * are read back through RewardedTools. A new ad unit from setConfig is held as pending and applied
 * only when the slot can cache again.
 */
package com.lorrafen.ads.rewarded;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.analytics.event.Event;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class RewardedVideo {

    // Lifecycle states of a rewarded video
    private static final int STATE_IDLE = 0;
    /**
     * Numeric order matters: attemptStateTransition compares these values with < and >=, so every
     * value from STATE_SHOW_REQUESTED upward counts as the show phase.
     */
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_LOADED = 3;
    private static final int STATE_LOAD_FAILED = 4;
    private static final int STATE_SHOW_REQUESTED = 5;
    private static final int STATE_PLAYING = 6;
    private static final int STATE_PLAYBACK_ERROR = 7;
    private static final int STATE_CLICKED = 8;
    private static final int STATE_COMPLETE = 9;
    private static final int STATE_CLOSED = 10;

    private final int mSerialNumber;

    @NonNull
    private String mPlacement;

    private String mAdUnit;

    /**
     * Pending ad unit waiting for swapAdUnits; null when there is none.
     */
    private String mNextAdUnit;

    @NonNull
    private final RewardedLogger mAdLogger;

    @NonNull
    private AtomicInteger mState;

    private boolean mIsOldUser;

    private String mLogPrefix;

    RewardedVideo(@NonNull final Context context, final int serialNumber) {
        mSerialNumber = serialNumber;
        mState = new AtomicInteger(STATE_IDLE);
        mPlacement = "default";
        mAdLogger = new RewardedLogger(context, this);
    }

    public void setConfig(boolean isOldUser, @NonNull String adUnit) {
        if (TextUtils.isEmpty(adUnit)) {
            return;
        }

        mIsOldUser = isOldUser;
        mNextAdUnit = adUnit;

        // Swaps now only when no load or show is under way; e.g. while in STATE_LOADED, the new
        // unit waits in mNextAdUnit until the next cache().
        if ((mState.get() == STATE_IDLE) || canCache()) {
            swapAdUnits();
        }

        // This succeeds only from STATE_IDLE, so a repeat call updates the config without changing
        // the state.
        attemptStateTransition(STATE_INITIALIZED);
    }

    private void swapAdUnits() {
        if (mNextAdUnit != null) {
            AdLog.i(LogTag.REWARDED, getLogPrefix() + "swap AdUnits: " + mAdUnit + "->" + mNextAdUnit);
            mAdUnit = mNextAdUnit;
            mNextAdUnit = null;
        }
    }

    public String getLogPrefix() {
        if (mLogPrefix == null) {
            mLogPrefix = "[" + mSerialNumber + "] ";
        }
        return mLogPrefix;
    }

    public String getType() {
        // Serial number 1 reports as "main", and any other number as "fast".
        return (mSerialNumber == 1) ? "main" : "fast";
    }

    public String getAdUnit() {
        return mAdUnit;
    }

    public boolean hasAdUnitId() {
        return !TextUtils.isEmpty(mAdUnit);
    }

    @NonNull
    private String getUnableReason() {
        if (TextUtils.isEmpty(mAdUnit)) {
            return "AD unit ID is empty";
        } else if (!isCached()) {
            return "not cached yet";
        } else {
            // Only cache() can reach this branch: the unit is set and the state is STATE_LOADED,
            // yet the load call returned false.
            return "unknown reason";
        }
    }

    void logError(@NonNull MoPubErrorCode errorCode) {
        switch (errorCode) {
            // Expired ads get their own event; every other code is logged by its enum name.
            case EXPIRED:
                mAdLogger.logExpired();
                break;
            default:
                mAdLogger.logFailed(errorCode.name());
                break;
        }
    }

    @Nullable
    Event getCreativeInfo() {
        return mAdLogger.getCreativeInfo();
    }

    /**
     * Applies the state and returns true unless a rule below rejects it, and a request for the
     * current state always returns false. Target states with no rule, such as STATE_LOADED or
     * STATE_LOAD_FAILED, are accepted from any other state.
     */
    public boolean attemptStateTransition(final int state) {
        final int currentState = mState.get();

        if (currentState == state) {
            return false;
        }

        if (state == STATE_INITIALIZED && currentState != STATE_IDLE) {
            return false;
        }

        // STATE_PLAYING is accepted only from states below 6, so a second start during playback is
        // ignored.
        if (state == STATE_PLAYING && currentState >= STATE_PLAYING) {
            return false;
        }

        // Clicks count only during playback, from state 6, 7 or 9; state 8 is already rejected as
        // the current state.
        if (state == STATE_CLICKED && !(currentState >= STATE_PLAYING && currentState <= STATE_COMPLETE)) {
            return false;
        }

        // Completion is accepted from state 6, 7 or 8, so a click before completion still allows
        // STATE_COMPLETE.
        if (state == STATE_COMPLETE && !(currentState >= STATE_PLAYING && currentState < STATE_COMPLETE)) {
            return false;
        }

        // Closing requires a show to have been requested first, meaning any state of 5 or higher.
        if (state == STATE_CLOSED && !(currentState >= STATE_SHOW_REQUESTED)) {
            return false;
        }

        setState(state);

        return true;
    }

    /**
     * Applies the state with no checks; cache() and show() call it directly rather than through
     * attemptStateTransition. Only LOADED, PLAYING, CLICKED and COMPLETE emit an analytics event.
     */
    @SuppressLint("SwitchIntDef")
    public void setState(final int state) {
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "State update: " + getStateString(mState.get()) + "->" + getStateString(state));

        mState.set(state);

        switch (state) {
            case STATE_LOADING:
                break;
            case STATE_LOADED:
                mAdLogger.logLoaded();
                break;
            case STATE_PLAYING:
                mAdLogger.logImpression();
                break;
            case STATE_CLICKED:
                mAdLogger.logClicked();
                break;
            case STATE_COMPLETE:
                mAdLogger.logFinished();
                break;
            default:
                break;
        }
    }

    public int getState() {
        return mState.get();
    }

    public boolean isCached() {
        return (mState.get() == STATE_LOADED);
    }

    /**
     * True in the states from which a new load may start: after config, after a failed load, after
     * a playback error, or after a close.
     */
    public boolean canCache() {
        final int currentState = mState.get();
        return (currentState == STATE_INITIALIZED) ||
                (currentState == STATE_LOAD_FAILED) ||
                (currentState == STATE_PLAYBACK_ERROR) ||
                (currentState == STATE_CLOSED);
    }

    public boolean isLoading() {
        return (mState.get() == STATE_LOADING);
    }

    public boolean isShowRequested() {
        return (mState.get() == STATE_SHOW_REQUESTED);
    }

    public boolean isShowing() {
        final int currentState = mState.get();
        return (currentState == STATE_SHOW_REQUESTED) ||
               (currentState == STATE_PLAYING) ||
               (currentState == STATE_CLICKED) ||
               (currentState == STATE_COMPLETE);
    }

    public boolean isClosed() {
        return (mState.get() == STATE_CLOSED);
    }

    public boolean isFinished() {
        return (mState.get() == STATE_COMPLETE);
    }

    @SuppressWarnings("UnusedReturnValue")
    @MainThread
    public boolean cache() {
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Cache");

        // Switch to the pending ad unit, if any
        swapAdUnits();

        if (hasAdUnitId() && MoPubRewardedVideos.loadRewardedVideo(mAdUnit)) {
            setState(STATE_LOADING);
            mAdLogger.logRequest();
            return true;
        } else {
            AdLog.w(LogTag.REWARDED, getLogPrefix() + "Unable to cache: " + getUnableReason());
            return false;
        }
    }

    @MainThread
    public boolean show(@NonNull final String placement) {
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Show");

        // The placement is recorded before any check, so getPlacement reflects this request even
        // when nothing is shown.
        mPlacement = placement;

        if (hasAdUnitId()) {
            mAdLogger.logNeeded();
            if (isCached()) {
                mAdLogger.logNeededCached();
                MoPubRewardedVideos.showRewardedVideo(mAdUnit);
                // The state moves to STATE_SHOW_REQUESTED after the show call, and from there
                // STATE_PLAYING and STATE_CLOSED become reachable.
                setState(STATE_SHOW_REQUESTED);
                return true;
            } else {
                // With no ad unit, no needed event is logged at all; with a unit but no loaded ad,
                // a needed event followed by a view-failed event is logged.
                mAdLogger.logNeededViewFailed();
            }
        }

        AdLog.w(LogTag.REWARDED, getLogPrefix() + "Unable to show: " + getUnableReason());

        return false;
    }

    @Override
    public String toString() {
        return "RewardedVideo" +
                "{AdUnit=" + mAdUnit +
                ", State='" + getStateString(mState.get()) + '\'' +
                ", Network='" + getNetworkName() + '\'' +
                '}';
    }

    /**
     * Network, creative, tracking URL and line items are all resolved from the current ad unit's
     * response, so they change once a pending unit is swapped in.
     */
    public String getNetworkName() {
        return RewardedTools.getNetworkName(mAdUnit);
    }

    public String getCreativeId() {
        return RewardedTools.getCreativeId(mAdUnit);
    }

    public String getClickTrackingUrl() {
        return RewardedTools.getClickTrackingUrl(mAdUnit);
    }

    public Map<String, String> getLineItems() {
        return RewardedTools.getLineItems(mAdUnit);
    }

    public String getPlacement() {
        return mPlacement;
    }

    public boolean isOldUser() {
        return mIsOldUser;
    }

    /**
     * Used only for log text; any value outside 0 to 10 prints as UNKNOWN.
     */
    private String getStateString(final int state) {
        switch (state) {
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_INITIALIZED:
                return "STATE_INITIALIZED";
            case STATE_LOADING:
                return "STATE_LOADING";
            case STATE_LOAD_FAILED:
                return "STATE_LOAD_FAILED";
            case STATE_LOADED:
                return "STATE_LOADED";
            case STATE_SHOW_REQUESTED:
                return "STATE_SHOW_REQUESTED";
            case STATE_PLAYING:
                return "STATE_PLAYING";
            case STATE_PLAYBACK_ERROR:
                return "STATE_PLAYBACK_ERROR";
            case STATE_CLICKED:
                return "STATE_CLICKED";
            case STATE_COMPLETE:
                return "STATE_COMPLETE";
            case STATE_CLOSED:
                return "STATE_CLOSED";
            default:
                return "UNKNOWN";
        }
    }
}
