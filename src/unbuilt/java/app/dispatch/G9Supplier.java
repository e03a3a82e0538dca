/*
 * Calls G9.b() on each invoke() and hands back its result.
 */
package app.dispatch;

import com.inmobi.media.G9;

import v90.a_2;

public final class G9Supplier implements a_2 {
    @Override
    public final Object invoke() {
        return G9.b();
    }
}
