/*
 * Runnable whose run calls the static ai_2.c with no arguments.
 */
package app.dispatch;

import com.inmobi.media.ai_2;

public final class AiRunnableC implements Runnable {
    @Override
    public void run() {
        ai_2.c();
    }
}
