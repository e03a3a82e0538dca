/*
 * Runnable with three actions chosen by b: 0 calls ActivityHandler.i, 1 destroys an NGSDKWebView,
 * and any other value passes c to xa_2.b.
 */
package com.adjust.sdk;

import com.inmobi.media.xa_2;
import com.smaato.sdk.ng.views.NGSDKWebView;

public final class l implements Runnable {
    public final int b;
    public final Object c;
    public l(Object c, int b) {
        this.b = b;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.i((ActivityHandler) c); break;
            case 1: ((NGSDKWebView) c).destroy(); break;
            default: xa_2.b((xa_2) c);
        }
    }
}
