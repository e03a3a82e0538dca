/*
 * Function0 holding one object and a tag: tag 0 casts the object to
 * SafeActivityEmbeddingComponentProvider and returns its C result, and any other tag casts it to
 * Fj and returns Fj.g.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class v1 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.C((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return Fj.g((Fj) this.c);
        }
    }

    public v1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
