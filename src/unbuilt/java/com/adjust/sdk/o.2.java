package com.adjust.sdk;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

public final class o implements Runnable {
    public final int b;
    public final Object c, d;
    public o(int b, Object c, Object d) {
        this.c = c;
        this.d = d;
        this.b = b;
    }
    @Override
    public void run() {
        // Case 0 casts d to a subscription for ActivityHandler. Otherwise d must be an AdMetaInfo
        // for xa_2.
        switch (b) {
            case 0: ActivityHandler.w((ActivityHandler) c, (AdjustPlayStoreSubscription) d); break;
            default: xa_2.a((xa_2) c, (AdMetaInfo) d);
        }
    }
}
