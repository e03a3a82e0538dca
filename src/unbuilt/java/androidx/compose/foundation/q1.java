/*
 * One-argument function. Mode 0 passes a CompositionLocalAccessorScope to OverscrollKt.a, and
 * every other mode passes a String to tl_2.a_2.a.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocalAccessorScope;

import com.chartboost.sdk.impl.tl_2;

import functions.Function1;

public final class q1 implements Function1 {
    public final int b;

    public q1(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts are unchecked, so an argument of the wrong type throws ClassCastException.
        switch (this.b) {
            case 0:
                return OverscrollKt.a((CompositionLocalAccessorScope) obj);
            default:
                return tl_2.a_2.a((String) obj);
        }
    }
}
