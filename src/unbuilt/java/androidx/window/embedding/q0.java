/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.t(), and
 * any other tag calls h30.r1_2.b(1, 0, null, 6) again on each invoke.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class q0 implements Function0 {
    public q0(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.t();
            default:
                return h30.r1_2.b(1, 0, null, 6);
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
