/*
 * Runnable that uses its kind to pick one of four calls on the single stored object. Kind 0 calls
 * ActivityHandler.P, kind 1 calls n4_2.m, kind 2 calls com.vungle.ads.internal.executor.j.b, and
 * any higher kind calls o() on the object as an A.
 */
package com.adjust.sdk;

import com.adsurge.adn.p.A;
import com.applovin.impl.n4_2;

public final /* synthetic */ class u implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ u(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.P((ActivityHandler) this.c);
                return;
            case 1:
                n4_2.m((n4_2) this.c);
                return;
            case 2:
                com.vungle.ads.internal.executor.j.b((com.vungle.ads.internal.executor.j) this.c);
                return;
            default:
                ((A) this.c).o();
                return;
        }
    }
}
