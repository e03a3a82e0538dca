/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.p(), 1
 * returns og_2.h(), and any other tag returns F5.D(), with the call repeated on every invoke.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.og_2;
import com.inmobi.media.F5;

import kotlin.jvm.functions.Function0;

public final class z0_2 implements Function0 {
    public z0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.p();
            case 1:
                return og_2.h();
            default:
                return F5.D();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
