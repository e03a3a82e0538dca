/*
 * Packs three zero-argument callbacks into one v90.a_2 class, chosen by tag b and applied to the
 * stored object c. Tags 0 and 1 pass c to a static helper. Any other tag treats c as a d2 and
 * collects the descriptors of its serializer's type-parameter serializers for b2.b.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;

import za0.b2;
import za0.d2;

public final class m implements v90.a_2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;
    /**
     * Its type depends on b: AnchoredDraggableState for 0, SafeActivityEmbeddingComponentProvider
     * for 1, and d2 for any other tag.
     */
    public final Object c;

    public m(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return AnchoredDraggableState.a((AnchoredDraggableState) this.c);
            case 1:
                return SafeActivityEmbeddingComponentProvider.j0((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                // The serializer may be null; the array then stays null, the list is never built,
                // and b2.b receives null.
                za0.n0_2 serializer = ((d2) this.c).b;
                ArrayList arrayList = null;
                KSerializer<?>[] typeParametersSerializers = serializer != null ? serializer.typeParametersSerializers() : null;
                if (typeParametersSerializers != null) {
                    // The list is sized to the parameter count and keeps its order. For example,
                    // two type-parameter serializers yield a two-element list of their
                    // descriptors.
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer<?> kSerializer : typeParametersSerializers) {
                        arrayList.add(kSerializer.getDescriptor());
                    }
                }
                return b2.b(arrayList);
        }
    }
}
