/*
 * Runs one static call chosen by kind: kind 0 calls Sk.b(), and every other kind calls
 * AdRequest.j(); no target is stored, so behaviour depends on kind alone.
 */
package app.dispatch;

import com.inmobi.media.Sk;

import io.bidmachine.AdRequest;

public final class SdkActionRunnable implements Runnable {
    public final int kind;

    public SdkActionRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Sk.b();
                return;
            }
            default: {
                AdRequest.j();
            }
        }
    }
}
