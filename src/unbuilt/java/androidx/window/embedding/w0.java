/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.g0(), 1
 * returns F0.b(), and any other tag returns w6_2.e(), calling again on every invoke.
 */
package androidx.window.embedding;

import com.inmobi.media.F0;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class w0 implements Function0 {
    public w0(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.g0();
            case 1:
                return F0.b();
            default:
                return w6_2.e();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
