/*
 * Kind 0 calls e2.f on the owner. Every other kind casts the owner to the ng vpaid protocol's
 * BridgeEventHandler and calls its onAdSkipped.
 */
package app.dispatch;

import com.inmobi.media.e2;
import com.smaato.sdk.ng.vpaid.protocol.BridgeEventHandler;

public final class BridgeSkipRunnable2 implements Runnable {
    public BridgeSkipRunnable2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                e2.f((e2) this.owner);
                break;
            case 1:
            default:
                ((BridgeEventHandler) this.owner).onAdSkipped();
        }
    }
}
