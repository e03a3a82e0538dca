/*
 * A stateless SingleArgFunction that casts its argument to WindowMetricsCalculator and returns
 * WindowMetricsCalculator.Companion.b applied to it.
 */
package androidx.window.layout;

import functions.SingleArgFunction;

public final class l implements SingleArgFunction {
    @Override
    public final Object invoke(Object calculator) {
        return WindowMetricsCalculator.Companion.b((WindowMetricsCalculator) calculator);
    }
}
