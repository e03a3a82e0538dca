/*
 * Function0 returning SafeActivityEmbeddingComponentProvider.J() afresh on every invoke.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class n1_2 implements Function0 {
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.J();
    }
}
