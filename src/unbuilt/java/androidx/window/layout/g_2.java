/*
 * A stateless NoArgFunction whose invoke() returns the result of WindowInfoTracker.Companion.a().
 */
package androidx.window.layout;

import functions.NoArgFunction;

public final class g_2 implements NoArgFunction {
    @Override
    public final Object invoke() {
        return WindowInfoTracker.Companion.a();
    }
}
