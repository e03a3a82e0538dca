/*
 * Forwards its single argument, uncast, to SaversKt.S and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class ParagraphSaverUnwrapper implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.S(value);
    }
}
