/*
 * Runs one of two calls on the stored object c, chosen by the tag b set at construction.
 */
package androidx.window.embedding;

import com.applovin.mediation.adapters.MintegralMediationAdapterS;

public final class s0_2 implements v90.a_2 {
    public final int b;
    public final Object c;

    public s0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // v90.a_2
    public final Object invoke() {
        // Tag 0 casts c to SafeActivityEmbeddingComponentProvider for A, and any other tag casts
        // it to MintegralMediationAdapterS for y, so a tag paired with the wrong object throws
        // ClassCastException here.
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.A((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return MintegralMediationAdapterS.y((MintegralMediationAdapterS) this.c);
        }
    }
}
