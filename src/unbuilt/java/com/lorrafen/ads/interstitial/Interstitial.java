package com.lorrafen.ads.interstitial;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An interstitial is a state machine over ints 0 to 9. Their names are listed in getStateString.
 */
public abstract class Interstitial {

    @NonNull
    protected final AtomicInteger mState;
    @NonNull
    private final String mLogPrefix;

    private final int mSerialNumber;
    @NonNull
    private String mPlacement;

    public Interstitial(int serialNumber) {
        mSerialNumber = serialNumber;
        mState = new AtomicInteger(0);

        // For example, serial number 3 gives the prefix "[3] ".
        mLogPrefix = "[" + mSerialNumber + "] ";
        mPlacement = "default";
    }

    /**
     * Get interstitial serial number.
     *
     * @return int
     */
    public int getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Get current logger log prefix string
     *
     * @return string
     */
    @NonNull
    protected String getLogPrefix() {
        return mLogPrefix;
    }

    /**
     * Try transition interstitial to new state. If any of state checks fail (like switching from playing state to loading),
     * returns false and state is not transitioned.
     *
     * @param state new interstitial state.
     * @return boolean If transition is done successful
     */
    public synchronized boolean attemptStateTransition(final int state) {
        final int currentState = mState.get();
        // A transition to the current state is rejected, so setState logs and reports only real
        // changes.
        if (currentState == state) {
            return false;
        }

        // Initialization is allowed only from idle (0).
        if (state == 1 && currentState != 0) {
            return false;
        }
        // Loading is allowed only from initialized, load failed, playback error or closed. Loaded
        // (3) is excluded, so a cached ad is never reloaded.
        if (state == 2 && !canCache()) {
            return false;
        }
        // Playing is allowed from any state below 6, for example from 5 to 6. It is rejected once
        // the ad is playing, clicked or closed.
        if (state == 6 && currentState >= 6) {
            return false;
        }
        // A click is accepted only from 6 or 7, because 8 itself is already rejected by the
        // equality check above.
        if (state == 8 && (currentState < 6 || currentState >= 9)) {
            return false;
        }
        // Closing requires a show request or a later state, 5 through 8.
        if (state == 9 && currentState < 5) {
            return false;
        }
        // The targets 0, 3, 4, 5 and 7 pass here with only the equality check applied.
        setState(state);
        return true;
    }

    /**
     * Set new state without any checks.
     * {@link #attemptStateTransition(int)} should be used in subclasses for better and more safe state machine handling.
     *
     * @param state new state
     */
    public void setState(final int state) {
        // The log line is written before the set, so it shows the old state followed by the new
        // one.
        AdLog.i(LogTag.INTER, getLogPrefix() + "State update: " + getStateString(mState.get()) + "->" + getStateString(state));
        mState.set(state);

        // Only states 2, 3, 6 and 8 produce logger events; the others are silent.
        reportState(state);
    }

    /**
     * Return current state.
     * Returned information is not actual! There may be situations, when state is changed after
     * returning the getState. In this case wrap your code subsequent to getState() call to
     * {@link #attemptStateTransition(int)}.
     *
     * @return state
     */
    public int getState() {
        return mState.get();
    }

    /**
     * Check if ad object in cached state.
     * @return {@code true} if ad cached and ready for playing, {@code false} - otherwise
     */
    public boolean isCached() {
        return mState.get() == 3;
    }

    /**
     * Check if ad can be cached.
     * @return {@code true} if ad may be cached, {@code false} - otherwise
     */
    public boolean canCache() {
        final int state = mState.get();
        // States 1, 4, 7 and 9 are the only ones from which a load may start.
        return state == 1
                || state == 4
                || state == 7
                || state == 9;
    }

    /**
     * Check if ad object is in loading state.
     * @return {@code true} if ad is loading now, {@code false} - otherwise.
     */
    public boolean isLoading() {
        return mState.get() == 2;
    }

    /**
     * Check if ad object in show pending state
     * @return {@code true} if show is pending, {@code false} - otherwise
     */
    public boolean isShowRequested() {
        return mState.get() == 5;
    }

    /**
     * Check if ad in showing state.
     * @return {@code true} if ad was shown or it is showing now, {@code false} - otherwise
     */
    public boolean isShowing() {
        final int state = mState.get();
        return state == 5
                || state == 6
                || state == 8;
    }

    /**
     * Check if ad object in closed state
     * @return {@code true} if ad is closed, {@code false} - otherwise
     */
    public boolean isClosed() {
        return mState.get() == 9;
    }

    /**
     * Report ad state via logging to report back to previous subsystem about Ad events.
     *
     * @param state state
     */
    @SuppressLint("SwitchIntDef")
    private void reportState(final int state) {
        switch (state) {
            case 2:
                getLogger().logRequest();
                break;
            case 3:
                getLogger().logLoaded();
                break;
            case 6:
                getLogger().logImpression();
                break;
            case 8:
                getLogger().logClicked();
                break;
        }
    }

    /**
     * Used to cache ad.
     * Note: this is main thread call!
     */
    @MainThread
    public boolean cache(@Nullable String placement) {
        AdLog.i(LogTag.INTER, getLogPrefix() + "Cache");

        // The base implementation only logs and reports that nothing was cached.
        return false;
    }

    @MainThread
    public boolean show(@NonNull String placement) {
        AdLog.i(LogTag.INTER, getLogPrefix() + "Show");

        // The placement is stored even though the base returns false, so getPlacement reports it
        // afterwards.
        mPlacement = placement;

        return false;
    }

    /**
     * Return CreativeInfo for current Interstitial
     * @return CreativeInfo for current Interstitial or {@code null} if there is no used creative
     */
    @Nullable
    public final Event getCreativeInfo() {
        return getLogger().getCreativeInfo();
    }

    /**
     * Return placement with which ad was shown or {@code "default"} if show was not requested.
     * @return {@link String} placement name
     */
    @NonNull
    public final String getPlacement() {
        return mPlacement;
    }

    /**
     * Get subclass logger class instance.
     *
     * @return interstitial logger
     */
    @NonNull
    protected abstract InterstitialLogger getLogger();

    /**
     * Convert state to string
     * @param state state
     * @return string
     */
    private String getStateString(final int state) {
        switch (state) {
            case 0:
                return "STATE_IDLE";
            case 1:
                return "STATE_INITIALIZED";
            case 2:
                return "STATE_LOADING";
            case 3:
                return "STATE_LOADED";
            case 4:
                return "STATE_LOAD_FAILED";
            case 5:
                return "STATE_SHOW_REQUESTED";
            case 6:
                return "STATE_PLAYING";
            case 7:
                return "STATE_PLAYBACK_ERROR";
            case 8:
                return "STATE_CLICKED";
            case 9:
                return "STATE_CLOSED";
            default:
                return "UNKNOWN";
        }
    }

}
