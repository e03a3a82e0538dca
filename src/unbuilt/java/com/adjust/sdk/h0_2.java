/*
 * Runnable chosen by kind: kind 0 calls ActivityHandler.u on the stored handler, and any other
 * kind destroys the stored WebView.
 */
package com.adjust.sdk;

import android.webkit.WebView;

public final /* synthetic */ class h0_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ h0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.u((ActivityHandler) this.c);
                return;
            default:
                ((WebView) this.c).destroy();
                return;
        }
    }
}
