/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.h0(), 1
 * returns xi_2.y(), and any other tag returns a new Handler bound to the main Looper, so each
 * invoke yields a fresh instance.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function0;

public final class m1_2 implements Function0 {
    public m1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.h0();
            case 1:
                return xi_2.y();
            default:
                return new Handler(Looper.getMainLooper());
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
