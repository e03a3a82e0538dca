/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.r(), and
 * anything else returns q9_2.Z(); the tag is fixed in the constructor and read on each invoke.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.q9_2;

import kotlin.jvm.functions.Function0;

public final class e1_2 implements Function0 {
    public e1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.r();
            default:
                return q9_2.Z();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
