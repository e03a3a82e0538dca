/*
 * Runnable that holds two objects whose roles depend on the selector. Selector 0 runs
 * TransactionExecutor.a with the first as a Runnable and the second as the executor. Selector 1
 * hands an ae_2 and an IronSourceError to ae_2.b. Any other value converts the second, an AdValue,
 * through i_2.b and passes it to h on the first object's a field.
 */
package androidx.room;

import com.google.android.gms.ads.AdValue;
import com.ironsource.ae_2;
import com.ironsource.mediationsdk.logger.IronSourceError;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.h;
import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.i_2;

public final class MultiActionTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int selector;

    /**
     * The selector comes first here, while the single-target room classes take it last.
     */
    public MultiActionTask(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                TransactionExecutor.a((Runnable) this.first, (TransactionExecutor) this.second);
                return;
            case 1:
                ae_2.b((ae_2) this.first, (IronSourceError) this.second);
                return;
            default:
                h.b_2 callback = (h.b_2) this.first;
                AdValue adValue = (AdValue) this.second;
                callback.a.h(i_2.b(adValue));
                return;
        }
    }
}
