/*
 * A Runnable that dispatches on a type code. Types 0, 1 and anything above 2 forward target and
 * argument to other calls, while type 2 runs target as a Runnable tied to a FutureCompleter.
 */
package app.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.adsurge.adn.d.d_2;
import com.mbridge.msdk.config.dynamic.utils.image.b_2;

import concurrency.FutureCompleter;
import payload.AdsurgeData;

public final class FutureRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public FutureRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((d_2) this.target).a((AdsurgeData) this.argument);
                return;
            case 1:
                b_2.b((Bitmap[]) this.target, (ImageView) this.argument);
                return;
            case 2:
                Runnable runnable = (Runnable) this.target;
                FutureCompleter futureCompleter = (FutureCompleter) this.argument;
                try {
                    // Only the failure path touches the future in this case.
                    runnable.run();
                    return;
                } catch (Exception e) {
                    // The future is failed first, then the same exception is rethrown to the
                    // caller of run.
                    futureCompleter.future.setException(e);
                    throw e;
                }
            // Any type other than 0, 1 or 2 lands here.
            default:
                ((com.adsurge.adn.m.e_2.a_2) this.target).b((String) this.argument);
                return;
        }
    }
}
