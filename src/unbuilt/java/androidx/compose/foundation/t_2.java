/*
 * No-argument function holding two objects. Mode 0 treats them as a TooltipScope and a
 * BasicTooltipState, any other mode treats them as a t7_2 and an s1, and each returns the matching
 * helper's result.
 */
package androidx.compose.foundation;

import com.chartboost.sdk.impl.s1;
import com.chartboost.sdk.impl.t7_2;

import functions.Function0;

import scope.TooltipScope;

public final class t_2 implements Function0 {
    public final int b;
    public final Object c;
    public final Object d;

    public t_2(int mode, Object first, Object second) {
        this.b = mode;
        this.c = first;
        this.d = second;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                Object obj = this.c;
                // The stored order is reversed here: d, the state, is passed first and c, the
                // scope, second.
                return BasicTooltipKt.b((BasicTooltipState) this.d, (TooltipScope) obj);
            default:
                t7_2 value = (t7_2) this.c;
                return s1.a(value, (s1) this.d);
        }
    }
}
