/*
 * A Producer that returns SaveableStateHolderKt.a() when b is 0. For any other b it returns a new
 * b0_2 built from b_2.a(null).
 */
package androidx.compose.runtime.saveable;

import com.moloco.sdk.internal.android_context.b_2;
import com.moloco.sdk.internal.services.b0_2;

import functions.Producer;

public final class k implements Producer {
    // Selects which function invoke() runs.
    public final int b;

    public k(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SaveableStateHolderKt.a();
            // This branch constructs a fresh object on every call and never reuses a previous one.
            default:
                return new b0_2(b_2.a(null));
        }
    }
}
