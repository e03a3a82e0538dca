/*
 * Function0 returning SafeActivityEmbeddingComponentProvider.I() afresh on every invoke.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class c0_2 implements Function0 {
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.I();
    }
}
