/*
 * Each run() invokes the static Yk.d() once and does nothing else.
 */
package app.dispatch;

import com.inmobi.media.Yk;

public final class YkDispatchRunnable implements Runnable {
    @Override
    public final void run() {
        Yk.d();
    }
}
