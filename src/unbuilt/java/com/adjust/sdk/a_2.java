/*
 * Runnable that hands its stored object to one of two static routines. Kind 0 calls
 * ActivityHandler.B and any other kind calls OguryBannerAdapter.b. The object must match the cast
 * used for its kind.
 */
package com.adjust.sdk;

import com.ironsource.adapters.ogury.banner.OguryBannerAdapter;

public final /* synthetic */ class a_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.B((ActivityHandler) this.c);
                return;
            default:
                OguryBannerAdapter.b((OguryBannerAdapter) this.c);
                return;
        }
    }
}
