/*
 * Calls s9_2.a() on every invoke() and returns what it yields.
 */
package app.dispatch;

import com.inmobi.media.s9_2;

import v90.a_2;

public final class S9Supplier implements a_2 {
    @Override
    public final Object invoke() {
        return s9_2.a();
    }
}
