// Stand-in for IronSource's IronSource (an ad service, not rebuilt here): the demand-only
// interstitial and rewarded video calls. A load answers on the main thread, ready unless `fill` is
// switched off; showing a ready ad opens a plain full-screen ad (AdActivity), showing any other fails.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the loaded instance ids in two sets, one per ad kind: a load adds its id on the main
 * thread, and a show removes it before starting AdActivity, so each load allows one show. The
 * listeners are static fields that AdActivity reads for its opening, click, reward and closing
 * events. Failures carry error code 509.
 */
public final class IronSource {

    /** Whether loads fill; tests switch it off to make loads fail. */
    public static volatile boolean fill = true;

    static volatile ISDemandOnlyInterstitialListener interstitialListener;
    static volatile ISDemandOnlyRewardedVideoListener rewardedListener;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    private static volatile Context context;

    private IronSource() {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Unlike the real SDK, no initialisation call is needed before a load here. The activity only
     * supplies the application context that later shows start AdActivity from.
     */
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        context = activity.getApplicationContext();
        main.post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (fill) {
                synchronized (ready) {
                    ready.add(instanceId);
                }
                if (listener != null) listener.onInterstitialAdReady(instanceId);
            } else if (listener != null) {
                listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        synchronized (ready) {
            return ready.contains(instanceId);
        }
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        boolean wasReady;
        synchronized (ready) {
            wasReady = ready.remove(instanceId);
        }
        if (wasReady) {
            context.startActivity(new Intent(context, AdActivity.class)
                    .putExtra(AdActivity.INSTANCE_ID, instanceId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener != null) {
                listener.onInterstitialAdShowFailed(instanceId,
                        new IronSourceError(509, "No ads to show for instance " + instanceId));
            }
        }
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        context = activity.getApplicationContext();
        main.post(() -> {
            ISDemandOnlyRewardedVideoListener listener = rewardedListener;
            if (fill) {
                synchronized (readyRewarded) {
                    readyRewarded.add(instanceId);
                }
                if (listener != null) listener.onRewardedVideoAdLoadSuccess(instanceId);
            } else if (listener != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        synchronized (readyRewarded) {
            return readyRewarded.contains(instanceId);
        }
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        boolean wasReady;
        synchronized (readyRewarded) {
            wasReady = readyRewarded.remove(instanceId);
        }
        if (wasReady) {
            context.startActivity(new Intent(context, AdActivity.class)
                    .putExtra(AdActivity.INSTANCE_ID, instanceId)
                    .putExtra(AdActivity.REWARDED, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ISDemandOnlyRewardedVideoListener listener = rewardedListener;
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(instanceId,
                        new IronSourceError(509, "No ads to show for instance " + instanceId));
            }
        }
    }
}
