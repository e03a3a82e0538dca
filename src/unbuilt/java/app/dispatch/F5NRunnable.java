/*
 * Executing this runnable simply calls the static method F5.N() once.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class F5NRunnable implements Runnable {
    @Override
    public final void run() {
        F5.N();
    }
}
