/*
 * Runnable that calls the no-argument static E3.a each time it runs.
 */
package app.dispatch;

import com.inmobi.media.E3;

public final class RunnableE3 implements Runnable {
    @Override
    public void run() {
        E3.a();
    }
}
