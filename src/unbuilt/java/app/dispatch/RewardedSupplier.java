/*
 * Kind 0 returns w6_2.a(). Any other kind builds a new RewardedImpl.ServiceElement keyed by
 * TaskService.Key.INSTANCE. Reading RewardedImpl.networks on that branch can trigger
 * RewardedImpl's static initialization before the element is created.
 */
package app.dispatch;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;
import com.inmobi.media.w6_2;

import tasks.TaskService;

import java.util.List;

import functions.Producer;

public final class RewardedSupplier implements Producer {
    public RewardedSupplier(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return w6_2.a();
            case 1:
            default:
                // The value is unused.
                List<AdNetwork> list = RewardedImpl.networks;
                return new RewardedImpl.ServiceElement(TaskService.Key.INSTANCE);
        }
    }
}
