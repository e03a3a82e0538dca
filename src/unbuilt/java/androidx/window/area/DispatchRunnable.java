/*
 * Dispatches one of four callbacks on a single target, picked by kind: 0 goes to the window area
 * controller with a session callback, 1 to the MRAID banner controller, 2 to the Unity Ads
 * implementation with a token listener, and any other kind calls a() on the target itself.
 */
package androidx.window.area;

import com.adsurge.adn.k.M;
import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;

public final class DispatchRunnable implements Runnable {

    // Selects which of the merged callbacks this runnable performs.
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Written first but matched only for kinds other than 0, 1 and 2, since case order
            // does not affect matching.
            default: {
                ((M.c_2)this.target).a();
                return;
            }
            case 2: {
                UnityAdsImplementation.a((IUnityAdsTokenListener)this.target);
                return;
            }
            case 1: {
                DTBAdMRAIDBannerController.q((DTBAdMRAIDBannerController)this.target);
                return;
            }
            case 0: {
                WindowAreaControllerImpl.b((WindowAreaSessionCallback)this.target);
                return;
            }
        }
    }
}
