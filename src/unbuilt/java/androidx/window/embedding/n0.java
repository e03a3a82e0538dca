/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.g(), and
 * any other tag returns a new, empty, insertion-ordered LinkedHashMap, a separate map for each
 * invoke.
 */
package androidx.window.embedding;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class n0 implements Function0 {
    public n0(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.g();
            default:
                return new LinkedHashMap();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
