/*
 * Forwards its single argument, uncast, to SaversKt.k and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class SpanRangeUnwrapper implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.k(value);
    }
}
