/*
 * Wraps a stored target and an integer tag as a NoArgFunction, and invoke() uses the tag to pick
 * which static helper receives the target.
 */
package androidx.window.layout;

import com.moloco.sdk.internal.publisher.H;
import com.moloco.sdk.internal.publisher.J;

import functions.NoArgFunction;

public final class a_2 implements NoArgFunction {
    public final int b;
    public final Object c;

    public a_2(Object target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        // Tag 0 needs a SafeWindowLayoutComponentProvider target; every other tag casts the target
        // to J instead.
        switch (this.b) {
            case 0:
                return SafeWindowLayoutComponentProvider.d((SafeWindowLayoutComponentProvider) this.c);
            default:
                return H.a((J) this.c);
        }
    }
}
