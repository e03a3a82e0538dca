/*
 * Base class for one rewarded ad, which keeps its lifecycle as an int state from 0 to 10 in an
 * AtomicInteger, named by getStateString. attemptStateTransition checks a requested state against
 * the current one. When the move is allowed, setState logs it, stores it and passes some states to
 * the subclass's RewardedLogger. Subclasses supply getLogger and override cache and show.
 * RewardedControllerImpl reads the predicates such as isCached and isShowing to choose which ad to
 * load or show.
 */
package com.lorrafen.ads.rewarded;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base rewarded ad. State values are named in {@link #getStateString(int)}.
 */
public abstract class Rewarded {

    protected final int mSerialNumber;
    @NonNull
    protected final AtomicInteger mState;
    @NonNull
    private final String mLogPrefix;
    @NonNull
    private String mPlacement;


    public Rewarded(int serialNumber) {
        mSerialNumber = serialNumber;
        mState = new AtomicInteger(0);
        // For example, serial number 3 gives the prefix "[3] " on every log line of this ad.
        mLogPrefix = "[" + mSerialNumber + "] ";
        mPlacement = "default";
    }

    @NonNull
    public String getLogPrefix() {
        return mLogPrefix;
    }

    /**
     * Returns false and leaves the state unchanged when a rule rejects the move. Moving to the
     * same state is rejected. 1 is allowed only from 0, 2 only when canCache, and 6 only from
     * below 6. 8 needs a current state of 6 to 9, 9 needs 6 to 8, and 10 needs 5 or above. Any
     * other target is accepted from any different state, for example 3 after 2, or 10 after 9.
     */
    public boolean attemptStateTransition(int state) {
        final int current = mState.get();
        if (current == state) {
            return false;
        }
        if (state == 1 && current != 0) {
            return false;
        }
        if (state == 2 && !canCache()) {
            return false;
        }
        if (state == 6 && current >= 6) {
            return false;
        }
        if (state == 8 && (current < 6 || current > 9)) {
            return false;
        }
        if (state == 9 && (current < 6 || current >= 9)) {
            return false;
        }
        if (state == 10 && current < 5) {
            return false;
        }
        setState(state);
        return true;
    }

    /**
     * Applies a state with no checks, logging the move first, for example "[3] State update:
     * STATE_LOADING->STATE_LOADED", and then reporting it to the logger.
     */
    public void setState(int state) {
        final String currentStateString = getStateString(mState.get());
        final String newStateString = getStateString(state);
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "State update: " + currentStateString + "->" + newStateString);

        mState.set(state);

        reportState(state);
    }

    public int getState() {
        return mState.get();
    }

    public boolean isCached() {
        return mState.get() == 3;
    }

    /**
     * A load may start only from initialized, load failed, playback error or closed, which is also
     * the rule attemptStateTransition applies to state 2.
     */
    public boolean canCache() {
        final int state = mState.get();
        return state == 1 ||
                state == 4 ||
                state == 7 ||
                state == 10;
    }

    boolean isLoading() {
        return mState.get() == 2;
    }

    public boolean isShowRequested() {
        return mState.get() == 5;
    }

    /**
     * Show-requested, playing, clicked and complete count as showing; playback error and closed do
     * not.
     */
    public boolean isShowing() {
        final int state = mState.get();
        return state == 5 ||
                state == 6 ||
                state == 8 ||
                state == 9;
    }

    public boolean isClosed() {
        return mState.get() == 10;
    }

    public boolean isFinished() {
        return mState.get() == 9;
    }

    @SuppressLint("SwitchIntDef")
    private void reportState(int state) {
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

            case 9:
                getLogger().logFinished();
                break;
        }
    }

    /**
     * The base version only logs and returns false; subclasses are expected to start the load.
     */
    @MainThread
    public boolean cache() {
        //Override me
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Cache");
        return false;
    }

    @MainThread
    public boolean show(@NonNull String placement) {
        //Override me
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Show");
        // The placement is stored even by the base version, so getPlacement reports the last
        // placement passed to show, or "default" before any show.
        mPlacement = placement;
        return false;
    }

    @Nullable
    public final Event getCreativeInfo() {
        return getLogger().getCreativeInfo();
    }

    @NonNull
    public final String getPlacement() {
        return mPlacement;
    }

    private String getStateString(int state) {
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
                return "STATE_COMPLETE";
            case 10:
                return "STATE_CLOSED";
            default:
                return "UNKNOWN";
        }
    }

    @NonNull
    protected abstract RewardedLogger getLogger();
}
