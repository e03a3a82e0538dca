/*
 * Runnable that dispatches on b: 0 passes c as a Context to AdjustInstance.c, and any other value
 * passes c as an AppLovinNativeAdImpl to its static t method.
 */
package com.adjust.sdk;

import android.content.Context;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

public final class a1_2 implements Runnable {
    public final int b;
    public final Object c;
    public a1_2(Object c, int b) {
        this.b = b;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: AdjustInstance.c((Context) c); break;
            default: AppLovinNativeAdImpl.t((AppLovinNativeAdImpl) c);
        }
    }
}
