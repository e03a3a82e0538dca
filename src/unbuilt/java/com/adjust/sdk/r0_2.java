/*
 * Runnable that dispatches on b: 0 passes a purchase and its verification listener to
 * ActivityHandler.D, and any other value reports a failed load to a MolocoUnityLoadCallback. In
 * that case the MolocoAdError reaches the callback only as its toString text, next to the string
 * d.
 */
package com.adjust.sdk;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class r0_2 implements Runnable {
    public final int b;
    public final Object c, d, e;
    public r0_2(Object c, Object d, Object e, int b) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.D((ActivityHandler) c, (AdjustPlayStorePurchase) d, (OnPurchaseVerificationFinishedListener) e); break;
            default: ((MolocoUnityLoadCallback) c).onAdLoadFailed((String) d, ((MolocoAdError) e).toString());
        }
    }
}
