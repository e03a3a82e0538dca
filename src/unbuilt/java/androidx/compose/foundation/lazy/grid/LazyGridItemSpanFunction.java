/*
 * Casts its two arguments to LazyGridItemSpanScope and Integer, returning
 * LazyGridIntervalContent.j of them.
 */
package androidx.compose.foundation.lazy.grid;

import t20.p;

public final class LazyGridItemSpanFunction implements p {
    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        return LazyGridIntervalContent.j((LazyGridItemSpanScope) obj, (Integer) obj2);
    }
}
