/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.D(), 1
 * returns F5.a(), and any other tag builds a new Handler on the main Looper.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import com.inmobi.media.F5;

import kotlin.jvm.functions.Function0;

public final class i1_2 implements Function0 {
    public i1_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.D();
            case 1:
                return F5.a();
            default:
                // A new Handler is created on each invoke, so two calls return two distinct
                // instances that post to the same main thread.
                return new Handler(Looper.getMainLooper());
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
