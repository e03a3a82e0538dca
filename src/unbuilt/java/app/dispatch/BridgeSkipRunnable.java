/*
 * Kind 0 runs Ha.a on the owner. Any other kind treats the owner as the pubnative VPAID
 * BridgeEventHandler and reports the ad as skipped through onAdSkipped.
 */
package app.dispatch;

import com.inmobi.media.Ha;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class BridgeSkipRunnable implements Runnable {
    public BridgeSkipRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Ha.a((Ha) this.owner);
                break;
            case 1:
            default:
                ((BridgeEventHandler) this.owner).onAdSkipped();
        }
    }
}
