/*
 * Exposes BringIntoViewSpec_androidKt.a as a one-argument t20.l, casting its argument to
 * CompositionLocalAccessorScope before the call.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.CompositionLocalAccessorScope;

public final class c0_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) obj);
    }
}
