/*
 * Casts its arguments to SaverScope and LazyGridState and returns LazyGridState.a applied to both.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.SaverScope;

import t20.p;

public final class LazyGridStateSaver implements p {
    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        return LazyGridState.a((SaverScope) obj, (LazyGridState) obj2);
    }
}
