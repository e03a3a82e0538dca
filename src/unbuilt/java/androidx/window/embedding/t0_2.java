/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.d0(), and
 * any other tag returns vk_2.c(), calling again on every invoke.
 */
package androidx.window.embedding;

import com.inmobi.media.vk_2;

import kotlin.jvm.functions.Function0;

public final class t0_2 implements Function0 {
    public t0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.d0();
            default:
                return vk_2.c();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
