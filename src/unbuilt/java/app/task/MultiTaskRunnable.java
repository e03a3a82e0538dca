/*
 * A Runnable that dispatches on a type code among five actions. Type 2 runs a task under a
 * configured thread priority and an optional StrictMode policy, and the others forward target and
 * argument to other calls.
 */
package app.task;

import android.graphics.Bitmap;
import android.os.StrictMode;
import android.widget.ImageView;

import androidx.core.util.Consumer;

import com.adsurge.adn.d.d_2;
import com.mbridge.msdk.config.dynamic.utils.image.b_2;

import concurrency.PriorityThreadConfig;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((d_2) this.target).b(this.argument);
                return;
            case 1:
                b_2.h((Bitmap) this.target, (ImageView) this.argument);
                return;
            case 2:
                PriorityThreadConfig priorityThreadConfig = (PriorityThreadConfig) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The priority applies to the calling thread and stays in effect after the task
                // returns.
                android.os.Process.setThreadPriority(priorityThreadConfig.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = priorityThreadConfig.threadPolicy;
                // A null policy keeps the thread's current StrictMode policy.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // Both settings are applied before the task so that it runs under them.
                runnable.run();
                return;
            case 3:
                com.vungle.ads.internal.platform.c_2.a((com.vungle.ads.internal.platform.c_2) this.target, (Consumer) this.argument);
                return;
            // Any type above 3 falls through to this case.
            default:
                ((com.adsurge.adn.m.e_2.a_2) this.target).c((com.adsurge.adn.m.f.a_2) this.argument);
                return;
        }
    }
}
