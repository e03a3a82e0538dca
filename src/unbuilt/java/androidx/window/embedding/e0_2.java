/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its E result, and any other tag casts it to
 * nd_2 and returns nd_2.k of it.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.nd_2;

import kotlin.jvm.functions.Function0;

public final class e0_2 implements Function0 {
    public e0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.E((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return nd_2.k((nd_2) this.c);
        }
    }

    // selects which merged lambda body runs
    public final int b;
    public final Object c;
}
