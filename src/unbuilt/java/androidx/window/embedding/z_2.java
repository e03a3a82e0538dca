/*
 * When run, dispatches on tag b: tag 0 hands the ArrayList d to
 * ExtensionEmbeddingBackend.SplitListenerWrapper.a with wrapper c, and any other tag passes the
 * AppLovinAd d to AppLovinAdapterAdViewListener.a with listener c.
 */
package androidx.window.embedding;

import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;

import java.util.ArrayList;

public final class z_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Arguments come as tag, target, payload, and c and d are cast only inside run, so a wrong
     * type shows up at run time, not here.
     */
    public z_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.c, (ArrayList) this.d);
                break;
            default:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.c, (AppLovinAd) this.d);
                break;
        }
    }
}
