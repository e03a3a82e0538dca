/*
 * Runs one of two callbacks on its target: kind 0 passes it to a static method of the window area
 * controller, and every other kind passes it to the Unity Ads implementation.
 */
package androidx.window.area;

import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;

public final class CallbackRunnable implements Runnable {
    // Selects which of the merged callbacks this runnable performs.
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                UnityAdsImplementation.b((InternalLoadListener)this.target);
                return;
            }
            // Kind 0 has an empty case, so it leaves the switch and reaches the call below.
            case 0: 
        }
        WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback)this.target);
    }
}
