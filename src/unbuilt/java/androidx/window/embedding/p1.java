/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its b result, and any other tag casts it to
 * Fj and returns Fj.p.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class p1 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.b((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return Fj.p((Fj) this.c);
        }
    }

    public p1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
