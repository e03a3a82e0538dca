/*
 * Returns either a SafeActivityEmbeddingComponentProvider.b result or a serializer array,
 * depending on the tag b set at construction.
 */
package androidx.window.embedding;

import kotlinx.serialization.KSerializer;

import za0.g2;

public final class x1 implements v90.a_2 {
    public final int b;
    public final Object c;

    public x1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // v90.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.b((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                // In this branch c must be a za0.d2, and its field b may be null.
                za0.n0_2 generatedSerializer = ((za0.d2) this.c).b;
                // If b is null, or childSerializers returns null, the result falls back to g2.a
                // rather than null.
                KSerializer[] serializers = generatedSerializer != null ? generatedSerializer.childSerializers() : null;
                return serializers == null ? g2.a : serializers;
        }
    }
}
