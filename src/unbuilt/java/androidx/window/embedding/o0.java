package androidx.window.embedding;

import com.chartboost.sdk.internal.interruption.InterruptionController;

import kotlin.jvm.functions.Function0;

public final class o0 implements Function0 {
    public o0(int i) {
        this.b = i;
    }

    public final Object invoke() {
        // Tags 0 and 2 call the provider; every other tag goes to InterruptionController. There is
        // no captured state.
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.x();
            case 2:
                return SafeActivityEmbeddingComponentProvider.S();
            default:
                return InterruptionController.k();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
