/*
 * Runnable that dispatches on b: 0 passes the string d and the handler to ActivityHandler.h, and
 * any other value tells a MolocoUnityShowCallback that the ad with d's ad unit id was hidden.
 */
package com.adjust.sdk;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

public final class t0_2 implements Runnable {
    public final int b;
    public final Object c, d;
    public t0_2(int b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;

    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.h((String) d, (ActivityHandler) c); break;
            default: ((MolocoUnityShowCallback) c).onAdHidden(((MolocoAd) d).getAdUnitId());
        }
    }
}
