/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.Y(), and
 * any other tag returns h.b(), with the call repeated on each invoke.
 */
package androidx.window.embedding;

import com.moloco.sdk.internal.h;

import kotlin.jvm.functions.Function0;

public final class f1_2 implements Function0 {
    public f1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.Y();
            default:
                return h.b();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
