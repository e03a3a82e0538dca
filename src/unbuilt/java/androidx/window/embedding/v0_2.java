/*
 * Function0 that holds no object and picks by tag: 0 returns
 * SafeActivityEmbeddingComponentProvider.u(), 1 returns o.c(), 2 returns F0.a(), and any other
 * value returns w6_2.c(), with the call repeated on each invoke.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.o;
import com.inmobi.media.F0;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class v0_2 implements Function0 {
    public v0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.u();
            case 1:
                return o.c();
            case 2:
                return F0.a();
            default:
                return w6_2.c();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
