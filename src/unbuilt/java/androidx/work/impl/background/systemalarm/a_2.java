/*
 * Runnable that defers a static call on a stored target, with the tag set at construction choosing
 * which helper run() invokes.
 */
package androidx.work.impl.background.systemalarm;

import com.smaato.sdk.ng.mraid.MRAIDView;

public final class a_2 implements Runnable {
    public final int b;
    public final Object c;

    public a_2(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final void run() {
        // Tag 0 passes the target to DelayMetCommandHandler.a; any other tag treats it as an
        // MRAIDView and calls MRAIDView.f.
        switch (this.b) {
            case 0:
                DelayMetCommandHandler.a((DelayMetCommandHandler) this.c);
                return;
            default:
                MRAIDView.f((MRAIDView) this.c);
                return;
        }
    }
}
