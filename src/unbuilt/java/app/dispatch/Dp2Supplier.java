/*
 * Returns the result of dp_2.a() each time invoke() is called.
 */
package app.dispatch;

import com.inmobi.media.dp_2;

import v90.a_2;

public final class Dp2Supplier implements a_2 {
    @Override
    public final Object invoke() {
        return dp_2.a();
    }
}
