package app.lifecycle;

import android.app.Activity;

import com.lorrafen.DeviceHelper;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

public final class LifecycleTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Takes target before kind, the reverse of TaskRunner's argument order.
     */
    public LifecycleTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 needs an Activity target. Every other kind needs the type the default branch
        // casts to.
        switch (this.kind) {
            case 0:
                DeviceHelper.d((Activity) this.target);
                return;
            default:
                LevelPlayNativeAd.c((LevelPlayNativeAd) this.target);
                return;
        }
    }
}
