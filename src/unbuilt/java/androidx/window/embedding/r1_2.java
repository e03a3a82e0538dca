/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its T result, and any other tag casts it to
 * Fj and returns Fj.s.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class r1_2 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.T((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return Fj.s((Fj) this.c);
        }
    }

    public r1_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
