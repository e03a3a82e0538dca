/*
 * Runnable that dispatches on a kind to one of four calls, each of which casts the stored objects
 * c and d its own way. The calls are a handler routine, a wrapper message send, an ad-load failure
 * notice, or xa_2.b. The three-argument constructor stores its first object in d and its second in
 * c.
 */
package com.adjust.sdk;

import com.lorrafen.wrappers.WrapperMessageSender;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

import io.bidmachine.AdListener;
import io.bidmachine.BidMachineAd;
import io.bidmachine.BidMachineAd$c;

public final /* synthetic */ class s0_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object d;
    public final /* synthetic */ Object c;

    public /* synthetic */ s0_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.d = obj;
        this.c = obj2;
    }

    /**
     * Fixes the kind at 1 and stores the first string in c, so sendMessage receives the strings in
     * constructor order.
     */
    public /* synthetic */ s0_2(String str, String str2) {
        this.b = 1;
        this.c = str;
        this.d = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.h((String) this.c, (ActivityHandler) this.d);
                return;
            case 1:
                WrapperMessageSender.sendMessage((String) this.c, (String) this.d);
                return;
            case 2:
                BidMachineAd$c callback = (BidMachineAd$c) this.d;
                io.bidmachine.utils.a_2 error = (io.bidmachine.utils.a_2) this.c;
                BidMachineAd bidMachineAd = callback.this$0;
                AdListener adListener = bidMachineAd.listener;
                // When no listener is set, the failure is dropped without logging.
                if (adListener != null) {
                    bidMachineAd.log("notify AdLoadFailed");
                    adListener.onAdLoadFailed(bidMachineAd, error);
                    return;
                }
                return;
            default:
                xa_2.b((xa_2) this.d, (AdMetaInfo) this.c);
                return;
        }
    }
}
