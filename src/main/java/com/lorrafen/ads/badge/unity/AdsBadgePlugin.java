/*
 * Static entry points that Unity calls to drive the ads badge. Init reads JSON params, which may
 * replace the target Unity object name and switch logging, then initializes AdsBadge with the
 * current activity's application. Game start forwards the badge coordinates and opens a
 * subscription that turns each badge click into an "EABadgeClick" message, carrying the reward,
 * sent to that Unity object. Game end disposes that subscription before ending the game in
 * AdsBadge.
 */
package com.lorrafen.ads.badge.unity;

import com.lorrafen.ads.badge.AdsBadge;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.unity.UnityCallable;
import com.lorrafen.unity.UnityLog;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;
import com.unity3d.player.UnityPlayer;

import io.reactivex.disposables.Disposable;

import java.util.logging.Level;

@UnityCallable
public class AdsBadgePlugin {
    /**
     * Not final, because init's "unityObject" param replaces it; it is read at send time, so an
     * already-open click subscription uses the new name.
     */
    private static String UNITY_OBJECT = "UnityAdsBadgePlugin";

    private static Disposable mClickDisposable;

    @UnityCallable
    public static void AdsBadgeInit(String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse init params");

        if (params.has("unityObject")) {
            UNITY_OBJECT = params.getString("unityObject");
        }

        if (params.has("logs")) {
            // A true "logs" value enables every level on both loggers and false turns both off; a
            // missing key leaves their levels unchanged.
            Level level = params.getBoolean("logs") ? Level.ALL: Level.OFF;
            UnityLog.setLogLevel(level);
            AdsBadgeLog.setLogLevel(level);
        }

        AdsBadge.init(UnityPlayer.currentActivity.getApplication());
    }

    @UnityCallable
    public static void AdsBadgeOnGameStart(String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse onGameStart params");
        int x = params.getInt("x");
        int y = params.getInt("y");

        AdsBadge.getInstance().onGameStart(x, y);
        startListenAdsBadgeClick();
    }

    @UnityCallable
    public static void AdsBadgeOnGameEnd() {
        stopListenAdsBadgeClick();
        AdsBadge.getInstance().onGameEnd();
    }

    @UnityCallable
    public static void AdsBadgeOnUserInteraction() {
        AdsBadge.getInstance().onUserInteraction();
    }

    private static void startListenAdsBadgeClick() {
        // Keeps at most one live subscription, so repeated game starts without a game end don't
        // send duplicate click messages.
        if (mClickDisposable != null && !mClickDisposable.isDisposed()) {
            return;
        }
        // Each emitted integer becomes the "reward" field of an "EABadgeClick" message.
        mClickDisposable = AdsBadge.getInstance().asClickObservable().map(integer -> {
                    UnityMessage message = new UnityMessage("EABadgeClick");
                    message.put("reward", integer);
                    return message;
                })
                .doOnNext(message -> {
                    message.send(UNITY_OBJECT);
                })
                .subscribe();
    }

    private static void stopListenAdsBadgeClick() {
        // A null or already disposed subscription is skipped, so a game end without a prior start
        // does nothing here.
        if (mClickDisposable != null && !mClickDisposable.isDisposed()) {
            mClickDisposable.dispose();
        }
    }
}
