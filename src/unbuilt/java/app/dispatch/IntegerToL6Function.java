/*
 * Unboxes the Integer argument, so null throws, and returns l6_2.a of it.
 */
package app.dispatch;

import com.inmobi.media.l6_2;

import v90.l;

public final class IntegerToL6Function implements l {
    @Override
    public final Object invoke(Object input) {
        return l6_2.a(((Integer) input).intValue());
    }
}
