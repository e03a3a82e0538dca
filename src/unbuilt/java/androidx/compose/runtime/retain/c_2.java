/*
 * A no-argument Producer that returns ManagedRetainedValuesStoreKt.a() when b is 0 and the
 * imported Moloco.a() result otherwise.
 */
package androidx.compose.runtime.retain;

import com.moloco.sdk.publisher.Moloco;

import functions.Producer;

public final class c_2 implements Producer {
    // Selects which function invoke() runs.
    public final int b;

    public c_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ManagedRetainedValuesStoreKt.a();
            // Every value of b other than 0, negatives included, lands here.
            default:
                return Moloco.a();
        }
    }
}
