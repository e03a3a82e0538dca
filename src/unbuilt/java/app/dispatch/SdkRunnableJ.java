/*
 * Runnable whose run calls the static F5.J() with no arguments.
 */
package app.dispatch;

import com.inmobi.media.F5;

public final class SdkRunnableJ implements Runnable {
    @Override
    public void run() {
        F5.J();
    }
}
