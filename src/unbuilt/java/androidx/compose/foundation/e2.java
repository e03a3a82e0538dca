/*
 * A one-argument callback that casts its argument to Integer and forwards it to ScrollState.d.
 */
package androidx.compose.foundation;

import v90.l;

public final class e2 implements l {

    public e2() {
    }

    @Override
    public final Object invoke(Object object) {
        return ScrollState.d((Integer) object);
    }
}
