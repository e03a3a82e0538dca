/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its L result, 1 casts it to b_2 and returns
 * b_2.c, and any other tag casts it to Fj and returns Fj.o.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;
import com.moloco.sdk.internal.ilrd.provider.b_2;

import kotlin.jvm.functions.Function0;

public final class o1 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.L((SafeActivityEmbeddingComponentProvider) this.c);
            case 1:
                return b_2.c((b_2) this.c);
            default:
                return Fj.o((Fj) this.c);
        }
    }

    public o1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
