/*
 * Defers work on a stored target chosen by kind; each branch casts the target to a different type,
 * so a mismatched kind throws ClassCastException at invoke.
 */
package androidx.compose.foundation.gestures;

import androidx.browser.trusted.c_2;

import com.chartboost.sdk.impl.f6_2;

public final class s1 implements t20.a_2 {
    public final int b;
    public final Object c;

    public s1(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return MouseWheelScrollingLogic.b((g30.h) this.c);
            case 1:
                return c_2.a("Callback - onCalendarEvent: ", (String) this.c);
            case 2:
                return f6_2.i((f6_2) this.c);
            // Any kind from 3 up, or below 0, copies fields b and e of the qm.a_2 source into a
            // new sm.b_2.
            default:
                qm.a_2 source = (qm.a_2) this.c;
                return new sm.b_2<>(source.b, source.e);
        }
    }
}
