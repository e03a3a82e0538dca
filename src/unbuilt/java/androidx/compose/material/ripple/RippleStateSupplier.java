/*
 * Four no-argument suppliers share one class, and the kind field picks the body. Kind 0 passes a
 * captured State to RippleIndicationInstance.a, kind 1 calls
 * SafeActivityEmbeddingComponentProvider.F, kind 2 calls b_2.a, and any other kind calls pg_2.a.
 * Each applies a static method to the single captured target, whose type must agree with kind.
 */
package androidx.compose.material.ripple;

import androidx.compose.runtime.State;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.chartboost.sdk.impl.pg_2;
import com.moloco.sdk.internal.b_2;

import functions.Function0;

public final class RippleStateSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object target;

    public RippleStateSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RippleIndicationInstance.a((State) this.target);
            case 1:
                return SafeActivityEmbeddingComponentProvider.F((SafeActivityEmbeddingComponentProvider) this.target);
            case 2:
                return b_2.a((b_2) this.target);
            default:
                return pg_2.a((pg_2) this.target);
        }
    }
}
