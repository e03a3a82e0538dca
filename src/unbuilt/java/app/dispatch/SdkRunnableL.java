/*
 * Runnable whose run calls the static F5.L() with no arguments.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class SdkRunnableL implements Runnable {
    @Override
    public void run() {
        F5.L();
    }
}
