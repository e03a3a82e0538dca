/*
 * A one-argument function. A b of 0 forwards the argument to Savers_androidKt.f. Any other b
 * returns Boolean true exactly when the argument is null.
 */
package androidx.compose.ui.text;

import functions.UnaryFunction;

public final class k1_2 implements UnaryFunction {
    // Selects which function invoke() runs.
    public final int b;

    public k1_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.b;
        if (i == 0) {
            return Savers_androidKt.f(obj);
        }
        return Boolean.valueOf(obj == null);
    }
}
