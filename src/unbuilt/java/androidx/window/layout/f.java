/*
 * Holds a target and a tag, and when invoked hands the target to one of three static helpers
 * chosen by the tag.
 */
package androidx.window.layout;

import com.chartboost.sdk.impl.s1;
import com.moloco.sdk.internal.publisher.n_2;

import functions.NoArgFunction;

public final class f implements NoArgFunction {
    public final int b;
    public final Object c;

    public f(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        // Tag 0 expects a SafeWindowLayoutComponentProvider, tag 1 an n_2, and any other value,
        // negatives included, an s1; a target of another type throws ClassCastException.
        switch (this.b) {
            case 0:
                return SafeWindowLayoutComponentProvider.f((SafeWindowLayoutComponentProvider) this.c);
            case 1:
                return n_2.l((n_2) this.c);
            default:
                return s1.n((s1) this.c);
        }
    }
}
