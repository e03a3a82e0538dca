/*
 * Function0 returning SafeActivityEmbeddingComponentProvider.R() afresh on every invoke.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class r0_2 implements Function0 {
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.R();
    }
}
