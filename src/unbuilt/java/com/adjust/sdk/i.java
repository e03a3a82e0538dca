/*
 * Runnable that routes its two payloads by b: 0 calls ActivityHandler.E with the handler and a
 * subscription, and any other value calls l.a with c and an initialization listener.
 */
package com.adjust.sdk;

import com.applovin.sdk.AppLovinSdk;

public final class i implements Runnable {
    public final int b;
    public final Object c, d;
    public i(int b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
    @Override
    public void run() {
        switch(b) {
            case 0: ActivityHandler.E((ActivityHandler) c, (AdjustPlayStoreSubscription) d); break;
            default: com.applovin.impl.sdk.l.a((com.applovin.impl.sdk.l) c, (AppLovinSdk.SdkInitializationListener) d);
        }
    }
}
