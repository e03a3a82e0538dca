/*
 * Kind 0 calls Ah.a with the owner as a UnaryFunction and the payload as an Ah, so here the owner
 * is the function, unlike in BillingResponseHandler. Any other kind passes the owner, as a
 * PangleRewardedAdapter, and an Activity payload to that adapter's static b.
 */
package app.dispatch;

import android.app.Activity;

import com.inmobi.media.Ah;
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter;

import functions.UnaryFunction;

public final class ThreeArgRunnable implements Runnable {
    public ThreeArgRunnable(int kind, Object owner, Object payload) {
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
                Ah.a((UnaryFunction) this.owner, (Ah) this.payload);
                break;
            case 1:
            default:
                PangleRewardedAdapter.b((PangleRewardedAdapter) this.owner, (Activity) this.payload);
        }
    }
}
