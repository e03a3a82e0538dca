/*
 * Each run() call invokes the static method F5.P() exactly once.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class F5PRunnable implements Runnable {
    @Override
    public final void run() {
        F5.P();
    }
}
