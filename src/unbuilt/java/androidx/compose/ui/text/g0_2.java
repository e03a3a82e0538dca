/*
 * Passes its argument unchanged to SaversKt.b and returns the result.
 */
package androidx.compose.ui.text;

import functions.UnaryFunction;

public final class g0_2 implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.b(obj);
    }
}
