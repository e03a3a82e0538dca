/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.W(), 1
 * returns com.moloco.sdk.internal.p.a(), and any other tag returns Unit.INSTANCE without calling
 * anything.
 */
package androidx.window.embedding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class u1_2 implements Function0 {
    public u1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.W();
            case 1:
                return com.moloco.sdk.internal.p.a();
            default:
                return Unit.INSTANCE;
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
