/*
 * Function0 that holds no object and picks by tag: 0 returns
 * SafeActivityEmbeddingComponentProvider.X(), 1 returns qe_2.a(), 2 returns F5.c(), and any other
 * value returns xi_2.A(), calling again on every invoke.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.qe_2;
import com.inmobi.media.F5;
import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function0;

public final class h1 implements Function0 {
    public h1(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.X();
            case 1:
                return qe_2.a();
            case 2:
                return F5.c();
            default:
                return xi_2.A();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
