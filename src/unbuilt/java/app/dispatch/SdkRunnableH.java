/*
 * Runnable whose run calls the static F5.H() with no arguments.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class SdkRunnableH implements Runnable {
    @Override
    public void run() {
        F5.H();
    }
}
