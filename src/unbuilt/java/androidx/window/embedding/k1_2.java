/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.B(), and
 * any other tag passes the string "AnrInterceptorThread" to androidx.compose.foundation.g0_2.a on
 * each call.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class k1_2 implements Function0 {
    public k1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.B();
            default:
                return androidx.compose.foundation.g0_2.a("AnrInterceptorThread");
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
