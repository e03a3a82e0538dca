/*
 * A one-argument callback that casts its input to EmbeddingBackend and returns
 * EmbeddingBackend.Companion.b of it.
 */
package androidx.window.embedding;

import v90.l;

public final class t_2 implements l {
    @Override // v90.l
    public final Object invoke(Object obj) {
        return EmbeddingBackend.Companion.b((EmbeddingBackend) obj);
    }
}
