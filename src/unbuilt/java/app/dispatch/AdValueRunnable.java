/*
 * Runs one of two deferred callbacks picked by kind, with untyped owner and payload cast only at
 * run. Kind 0 hands an xi_2 payload to m1_2.a with its owner. Any other kind treats the owner as a
 * paid-event listener and the payload as an AdValue.
 */
package app.dispatch;

import com.google.android.gms.ads.AdValue;
import com.inmobi.media.m1_2;
import com.inmobi.media.xi_2;

import revenue.AdValues;
import revenue.RevenueTracker;

public final class AdValueRunnable implements Runnable {
    public AdValueRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                m1_2.a((m1_2) this.owner, (xi_2) this.payload);
                break;
            case 1:
            default:
                RevenueTracker.PaidEventListener owner = (RevenueTracker.PaidEventListener) this.owner;
                AdValue adValue = (AdValue) this.payload;
                // The AdValue is converted with AdValues.convert before it reaches the listener's
                // target consumer.
                owner.target.accept(AdValues.convert(adValue));
        }
    }
}
