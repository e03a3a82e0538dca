/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.H(), and
 * any other tag returns v6_2.a(), calling again on every invoke.
 */
package androidx.window.embedding;

import com.inmobi.media.v6_2;

import kotlin.jvm.functions.Function0;

public final class m0_2 implements Function0 {
    public m0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.H();
            default:
                return v6_2.a();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
