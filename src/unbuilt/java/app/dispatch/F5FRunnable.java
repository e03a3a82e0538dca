/*
 * Runs F5.F() when executed and discards any result it returns.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class F5FRunnable implements Runnable {
    @Override
    public final void run() {
        F5.F();
    }
}
