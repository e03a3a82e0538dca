/*
 * A Producer that returns SaveableStateRegistryKt.a() when b is 0. For any other b it returns a
 * new services j built from b_2.a(null).
 */
package androidx.compose.runtime.saveable;

import com.moloco.sdk.internal.android_context.b_2;

import functions.Producer;

public final class l implements Producer {
    // Selects which function invoke() runs.
    public final int b;

    public l(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SaveableStateRegistryKt.a();
            // This branch constructs a fresh object on every call and never reuses a previous one.
            default:
                return new com.moloco.sdk.internal.services.j(b_2.a(null));
        }
    }
}
