/*
 * Packs three zero-argument callbacks into one v90.a_2 class, selected by tag b and applied to the
 * stored object c, which each branch casts to its own type.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlinx.serialization.descriptors.SerialDescriptor;

import za0.d2;

public final class n implements v90.a_2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;
    /**
     * This must have the type that b's branch casts to, or invoke throws ClassCastException.
     */
    public final Object c;

    public n(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return AnchoredDraggableState.d((AnchoredDraggableState) this.c);
            case 1:
                return SafeActivityEmbeddingComponentProvider.e((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                d2 descriptor = (d2) this.c;
                // Reads the d2's j_2 field as a g90.l, casts its value to a SerialDescriptor
                // array, and passes that with the descriptor to za0.f2_2.a.
                return za0.f2_2.a(descriptor, (SerialDescriptor[]) ((g90.l) descriptor.j_2).getValue());
        }
    }
}
