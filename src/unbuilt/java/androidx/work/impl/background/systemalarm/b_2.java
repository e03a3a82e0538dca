/*
 * Runnable holding a target and a tag; run() dispatches on the tag to one of three calls, so one
 * class serves several deferred actions.
 */
package androidx.work.impl.background.systemalarm;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.smaato.sdk.ng.mraid.MRAIDView;

public final class b_2 implements Runnable {
    public final int b;
    public final Object c;

    public b_2(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final void run() {
        // Tag 0 runs DelayMetCommandHandler.b, tag 1 runs DTBAdMRAIDBannerController.m, and any
        // other tag calls fireStateChangeEvent on an MRAIDView target.
        switch (this.b) {
            case 0:
                DelayMetCommandHandler.b((DelayMetCommandHandler) this.c);
                return;
            case 1:
                DTBAdMRAIDBannerController.m((DTBAdMRAIDBannerController) this.c);
                return;
            default:
                ((MRAIDView) this.c).fireStateChangeEvent();
                return;
        }
    }
}
