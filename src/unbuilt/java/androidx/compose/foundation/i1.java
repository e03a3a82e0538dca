/*
 * Casts its argument to Long and returns the result of MagnifierNode$onAttach$1.c on it.
 */
package androidx.compose.foundation;

import v90.l;

public final class i1 implements l {

    public i1() {
    }

    @Override
    public final Object invoke(Object object) {
        return MagnifierNode$onAttach$1.c((Long) object);
    }
}
