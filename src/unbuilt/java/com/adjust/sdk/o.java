package com.adjust.sdk;

import com.applovin.impl.n4_2;

/**
 * Carries a boolean c. When b is 0, c goes to ActivityHandler.p with handler d; any other value
 * passes d and c to n4_2.r.
 */
public final /* synthetic */ class o implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object d;
    public final /* synthetic */ boolean c;

    public /* synthetic */ o(int i, Object obj, boolean z) {
        this.b = i;
        this.d = obj;
        this.c = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.p(this.c, (ActivityHandler) this.d);
                return;
            default:
                n4_2.r((n4_2) this.d, this.c);
                return;
        }
    }
}
