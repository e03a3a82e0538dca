/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its s result, and any other tag casts it to
 * nd_2 and returns nd_2.d.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.nd_2;

import kotlin.jvm.functions.Function0;

public final class p0_2 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.s((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return nd_2.d((nd_2) this.c);
        }
    }

    public p0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
