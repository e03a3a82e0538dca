/*
 * Runs one of several unrelated callbacks on a single target object, chosen by an integer kind
 * fixed at construction, so one Runnable type can be posted for each of them. Kinds 0 to 3 pass
 * the target to a static method of the matching class. Any other kind treats the target as a
 * banner load listener, builds optional price information from the loaded ad view and reports the
 * finished load to the listener's callback. The target is cast only when run executes, so a kind
 * paired with a target of the wrong type fails there with ClassCastException.
 */
package androidx.window.area;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.ironsource.Ga;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

import googleads.BannerAd;
import googleads.PriceReader;

import io.bidmachine.protobuf.Waterfall;

import mediation.PriceInfo;

public final class AdResultRunnable implements Runnable {

    // Selects which of the merged callbacks this runnable performs.
    public final int kind;
    /**
     * Held as Object; each case casts it to the type that case expects.
     */
    public final Object target;

    public AdResultRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.target);
                return;
            }
            case 1: {
                DTBAdMRAIDController.a((DTBAdMRAIDController)this.target);
                return;
            }
            case 2: {
                Ga.f((Ga)this.target);
                return;
            }
            case 3: {
                BiddingBaseManager.c((BiddingBaseManager)this.target);
                return;
            }
            // Reached for every kind other than 0 to 3, negative values included.
            default: {
                BannerAd.LoadListener loadListener = (BannerAd.LoadListener)this.target;
                BannerAd bannerAd = loadListener.ad;
                BaseAdView adView = bannerAd.adView;
                // Stays null when the banner has no ad view, so the callback is then told of the
                // load with null price info.
                PriceInfo priceInfo = null;
                if (adView != null) {
                    // The result may be null; it is kept only if it or the response text is
                    // present.
                    Waterfall.Result.EstimatedPrice price = PriceReader.read(adView,
                            new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = adView.getResponseInfo();
                    String responseText;
                    if (responseInfo != null) {
                        responseText = responseInfo.toString();
                    } else {
                        responseText = null;
                    }
                    // Price info is only reported when at least one part is known.
                    if (price != null || responseText != null) {
                        priceInfo = new PriceInfo(price, responseText);
                    }
                }
                // Stored on the banner before the callback fires, so a listener that reads it from
                // the ad sees the same value it is handed.
                bannerAd.setPriceInfo(priceInfo);
                loadListener.callback.onLoaded(bannerAd, priceInfo);
                return;
            }
        }
    }
}
