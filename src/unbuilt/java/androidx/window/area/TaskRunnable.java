/*
 * Runs one of several deferred actions on a pair of objects, chosen by kind. Kinds 0 and 2 pass
 * both objects to static methods, kind 1 passes an AppLovin display listener and ad to a static
 * method, and kind 3 turns a Google load error into an adapter error for a banner listener's
 * callback. Any other kind computes a result task and completes a TaskCompletionSource with its
 * value or its exception.
 */
package androidx.window.area;

import adapter.AdapterError;

import com.applovin.impl.v2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;

import googleads.BannerAd;

import mediation.AdSource;

import tasks.ResultTask;

public final class TaskRunnable implements Runnable {

    // Selects which of the merged callbacks this runnable performs.
    public final int kind;
    /**
     * What first and second hold depends on kind; each case casts them to the types it needs.
     */
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ResultTask resultTask = (ResultTask)this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.second;
                // An Exception from compute fails the completion source instead of escaping run;
                // an Error is not caught and leaves the source unset.
                try {
                    Object result = resultTask.compute();
                    taskCompletionSource.setResult(result);
                    return;
                }
                catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            }
            case 3: {
                BannerAd.LoadListener loadListener = (BannerAd.LoadListener)this.first;
                LoadAdError loadAdError = (LoadAdError)this.second;
                AdSource.Callback callback = loadListener.callback;
                BannerAd bannerAd = loadListener.ad;
                AdapterError baseError = AdapterError.LOAD_ERROR;
                int code = loadAdError.getCode();
                String message = loadAdError.getMessage();
                // Keeps the ad network's own error code and message alongside the generic load
                // error, so the callback can see the underlying reason.
                AdapterError adapterError = new AdapterError(baseError, code, message);
                callback.onLoadFailed(bannerAd, adapterError);
                return;
            }
            case 2: {
                BiddingBaseManager.a((BiddingBaseManager)this.first, (BiddingSignals)this.second);
                return;
            }
            case 1: {
                AppLovinAdDisplayListener appLovinAdDisplayListener = (AppLovinAdDisplayListener)this.first;
                AppLovinAd appLovinAd = (AppLovinAd)this.second;
                v2_2.i(appLovinAdDisplayListener, appLovinAd);
                return;
            }
            // Kind 0 has an empty case, so it leaves the switch and reaches the call below.
            case 0: 
        }
        WindowAreaControllerImpl.RearDisplaySessionConsumer.a((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.first, (RearDisplaySessionImpl)this.second);
    }
}
