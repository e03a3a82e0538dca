/*
 * Three no-argument suppliers selected by kind, each handing the captured target to a static
 * method: ComposerImpl.a for kind 0, SafeActivityEmbeddingComponentProvider.j0 for kind 1, and
 * Fj.q for any other value.
 */
package androidx.compose.runtime;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.inmobi.media.Fj;

import functions.Function0;

public final class ComposerSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Its type must match kind, as invoke casts it without checking.
     */
    public final Object target;

    public ComposerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposerImpl.a((ComposerImpl) this.target);
            case 1:
                return SafeActivityEmbeddingComponentProvider.j0((SafeActivityEmbeddingComponentProvider) this.target);
            default:
                return Fj.q((Fj) this.target);
        }
    }
}
