/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.a(), 1
 * returns b_2.b(), and any other tag returns w6_2.f(), calling again on every invoke.
 */
package androidx.window.embedding;

import com.inmobi.media.w6_2;
import com.moloco.sdk.acm.http.b_2;

import kotlin.jvm.functions.Function0;

public final class y0_2 implements Function0 {
    public y0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.a();
            case 1:
                return b_2.b();
            default:
                return w6_2.f();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
