/*
 * Defers a static call on a stored target until invoke() runs; the tag given at construction
 * selects the helper and the cast.
 */
package androidx.window.layout;

import com.chartboost.sdk.impl.s1;

import functions.NoArgFunction;

public final class e_2 implements NoArgFunction {
    public final int b;
    public final Object c;

    public e_2(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        // Tag 0 goes to SafeWindowLayoutComponentProvider.b and any other tag to s1.i, so a target
        // of the wrong type fails the cast at call time.
        switch (this.b) {
            case 0:
                return SafeWindowLayoutComponentProvider.b((SafeWindowLayoutComponentProvider) this.c);
            default:
                return s1.i((s1) this.c);
        }
    }
}
