/*
 * A no-argument callback whose invoke dispatches on kind: kind 0 passes the target, cast to
 * ScrollState, to ScrollState.c, and any other kind casts it to
 * SafeActivityEmbeddingComponentProvider for that class's E.
 */
package androidx.compose.foundation;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import v90.a_2;

public final class b2 implements a_2 {

    public final int kind;
    public final Object target;

    public b2(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        boolean result;
        switch (this.kind) {
            case 0:
                // The target's runtime type must match kind, or the cast throws
                // ClassCastException.
                result = ScrollState.c((ScrollState) this.target);
                break;
            default:
                result = SafeActivityEmbeddingComponentProvider.E((SafeActivityEmbeddingComponentProvider) this.target);
                break;
        }
        // The boolean result is boxed to fit invoke's Object return type.
        return result;
    }
}
