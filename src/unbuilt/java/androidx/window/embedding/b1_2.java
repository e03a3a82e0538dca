/*
 * Consumer that casts each value it receives to EmbeddedActivityWindowInfo and passes it, together
 * with the stored u, to ActivityEmbeddingController$embeddedActivityWindowInfo$1.k.
 */
package androidx.window.embedding;

import com.inmobi.media.F5;

import kotlin.jvm.functions.Function0;

public final class b1_2 implements Function0 {
    /**
     * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.i0(),
     * and any other tag returns F5.b(), repeating the call on every invoke.
     */
    public b1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.i0();
            default:
                return F5.b();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
