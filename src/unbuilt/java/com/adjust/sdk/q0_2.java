/*
 * Runnable that carries a string c with the object d: b of 0 passes both to ActivityHandler.d, and
 * any other b reports c as a successful load to a MolocoUnityLoadCallback.
 */
package com.adjust.sdk;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

public final class q0_2 implements Runnable {
    public final int b;
    public final Object d;
    public final String c;
    public q0_2(Object d, String c, int b) {
        this.b = b;
        this.d = d;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.d(c, (ActivityHandler) d); break;
            default: ((MolocoUnityLoadCallback) d).onAdLoadSuccess(c);
        }
    }
}
