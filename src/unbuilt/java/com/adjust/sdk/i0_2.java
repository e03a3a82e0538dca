/*
 * Runnable whose b chooses the action: 0 calls ActivityHandler.u on c, and any other value fires
 * the third-quartile event on the H field of a w_2.
 */
package com.adjust.sdk;

import com.smaato.sdk.ng.vpaid.w_2;

public final class i0_2 implements Runnable {
    public final int b;
    public final Object c;
    public i0_2(Object c, int b) {
        this.b = b;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.u((ActivityHandler) c); break;
            default: ((w_2) c).H.fireThirdQuartile();
        }
    }
}
