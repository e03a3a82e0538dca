package com.adjust.sdk;

import com.applovin.impl.n4_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

/**
 * Carries a boolean c, or a second object e. When b is 0, c goes to ActivityHandler.p with handler
 * d; 2 passes handler d a subscription e for ActivityHandler.w; 3 passes d and an AdMetaInfo e to
 * xa_2.a; any other value passes d and c to n4_2.r.
 */
public final /* synthetic */ class o implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object d;
    public final /* synthetic */ boolean c;
    public final Object e;

    public /* synthetic */ o(int i, Object obj, boolean z) {
        this.b = i;
        this.d = obj;
        this.c = z;
        this.e = null;
    }

    public o(int i, Object obj, Object obj2) {
        this.b = i;
        this.d = obj;
        this.e = obj2;
        this.c = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.p(this.c, (ActivityHandler) this.d);
                return;
            case 2:
                ActivityHandler.w((ActivityHandler) this.d, (AdjustPlayStoreSubscription) this.e);
                return;
            case 3:
                xa_2.a((xa_2) this.d, (AdMetaInfo) this.e);
                return;
            default:
                n4_2.r((n4_2) this.d, this.c);
                return;
        }
    }
}
