/*
 * A no-argument v90.a_2 callback whose invoke returns SafeActivityEmbeddingComponentProvider.J()
 * directly.
 */
package androidx.window.embedding;

public final class v1_2 implements v90.a_2 {
    @Override // v90.a_2
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.J();
    }
}
