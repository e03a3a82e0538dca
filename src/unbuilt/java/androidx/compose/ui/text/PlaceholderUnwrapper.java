/*
 * Forwards its single argument, uncast, to SaversKt.h and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class PlaceholderUnwrapper implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.h(value);
    }
}
