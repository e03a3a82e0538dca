/*
 * Runnable chosen by kind: kind 0 passes the stored object to ActivityHandler.a, and any other
 * kind calls h() on it as a com.adsurge.adn.k.c_2.
 */
package com.adjust.sdk;

public final /* synthetic */ class j0_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ j0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.a((ActivityHandler) this.c);
                return;
            default:
                ((com.adsurge.adn.k.c_2) this.c).h();
                return;
        }
    }
}
