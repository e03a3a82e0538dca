/*
 * Forwards a Long argument to MagnifierNode$onAttach$1.c and returns its result.
 */
package androidx.compose.foundation;

import functions.Function1;

public final class i1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MagnifierNode$onAttach$1.c((Long) obj);
    }
}
