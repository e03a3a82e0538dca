/*
 * Three no-argument suppliers selected by kind, each passing the captured target to a static
 * method: Recomposer.a for kind 0, MultiParagraphIntrinsics.a for kind 1 and s1.v for any other
 * kind. The target's runtime type must match kind or invoke throws ClassCastException.
 */
package androidx.compose.runtime;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import com.chartboost.sdk.impl.s1;

import functions.Function0;

public final class RecomposerSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object target;

    public RecomposerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Recomposer.a((Recomposer) this.target);
            case 1:
                return MultiParagraphIntrinsics.a((MultiParagraphIntrinsics) this.target);
            default:
                return s1.v((s1) this.target);
        }
    }
}
