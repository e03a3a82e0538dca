/*
 * Runnable that dispatches on b: 0 passes c to ActivityHandler.y, and any other value passes c to
 * NextGenAdView.c.
 */
package com.adjust.sdk;

import com.smaato.sdk.ng.views.NextGenAdView;

public final class n implements Runnable {
    public final int b;
    public final Object c;
    public n(Object c, int b) {
        this.b = b;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.y((ActivityHandler) c); break;
            default: NextGenAdView.c((NextGenAdView) c);
        }
    }
}
