/*
 * Wraps a target and a tag as a NoArgFunction whose invoke() passes the target to the static
 * helper the tag selects.
 */
package androidx.window.layout;

import com.chartboost.sdk.impl.s1;

import functions.NoArgFunction;

public final class d implements NoArgFunction {
    public final int b;
    public final Object c;

    public d(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        // Only tag 0 uses SafeWindowLayoutComponentProvider.a; any other value, negatives
        // included, casts the target to s1.
        switch (this.b) {
            case 0:
                return SafeWindowLayoutComponentProvider.a((SafeWindowLayoutComponentProvider) this.c);
            default:
                return s1.p((s1) this.c);
        }
    }
}
