/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.k(), and
 * any other tag returns l.b(). The tag set in the constructor is the only state.
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l;

import kotlin.jvm.functions.Function0;

public final class h0_2 implements Function0 {
    public h0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.k();
            default:
                return l.b();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
