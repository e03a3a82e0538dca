/*
 * A two-argument callback that casts its arguments to SaverScope and ScrollState and forwards
 * them, in that order, to ScrollState.b.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import v90.p;

public final class d2 implements p {

    public d2() {
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ScrollState.b((SaverScope) object, (ScrollState) object2);
    }
}
