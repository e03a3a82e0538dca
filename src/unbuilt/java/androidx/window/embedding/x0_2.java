/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.P(), and
 * any other tag returns w6_2.d(), with the call repeated on every invoke.
 */
package androidx.window.embedding;

import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class x0_2 implements Function0 {
    public x0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.P();
            default:
                return w6_2.d();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
