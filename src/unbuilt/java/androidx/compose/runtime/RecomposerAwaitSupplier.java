/*
 * Two no-argument suppliers over two captured values, chosen by kind: kind 0 passes a
 * MutableScatterSet and a ControlledComposition to Recomposer.e, and any other kind passes an s1
 * and an hf_2 to s1.a.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import com.chartboost.sdk.impl.hf_2;
import com.chartboost.sdk.impl.s1;

import functions.Function0;

public final class RecomposerAwaitSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Both this and second must have the types kind expects, since invoke casts them unchecked.
     */
    public final Object first;
    public final Object second;

    public RecomposerAwaitSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Recomposer.e((MutableScatterSet) this.first, (ControlledComposition) this.second);
            default:
                return s1.a((s1) this.first, (hf_2) this.second);
        }
    }
}
