/*
 * A no-argument v90.a_2 callback whose invoke returns SafeActivityEmbeddingComponentProvider.b0()
 * directly.
 */
package androidx.window.embedding;

public final class z0 implements v90.a_2 {
    @Override // v90.a_2
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.b0();
    }
}
