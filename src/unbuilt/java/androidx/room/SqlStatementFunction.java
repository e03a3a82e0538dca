/*
 * One-argument function whose work is chosen by the selector. Selector 0 passes the target
 * function and a SQLiteStatement to RoomRawQuery.b. Selector 1 passes the target string and a ti_2
 * to xk_2.a. Any other value sends an analytics event through the target's b field.
 */
package androidx.room;

import androidx.sqlite.SQLiteStatement;

import com.chartboost.sdk.impl.ti_2;
import com.chartboost.sdk.impl.xk_2;
import com.lorrafen.analytics.event.a_2;

import d20.i0_2;

import jj.d;

import consent.manager.m0_2;

public final class SqlStatementFunction implements t20.l {
    public final int selector;
    public final Object target;

    public SqlStatementFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return RoomRawQuery.b((t20.l) this.target, (SQLiteStatement) obj);
            case 1:
                return xk_2.a((String) this.target, (ti_2) obj);
            default:
                m0_2 consentManager = (m0_2) this.target;
                Boolean value = (Boolean) obj;
                d analytics = consentManager.b;
                // One event object named "gdpr_screens_closed" is built. It goes to v on both the
                // b and e fields, and its d value goes to h on the a field.
                a_2.a_3 event = new a_2.a_3("gdpr_screens_closed", false, false, 8);
                analytics.b.v(event);
                analytics.e.v(event);
                analytics.a.h(event.d());
                // The fixed value i0_2.a stands as the result, because only the sends above
                // matter.
                return i0_2.a;
        }
    }
}
