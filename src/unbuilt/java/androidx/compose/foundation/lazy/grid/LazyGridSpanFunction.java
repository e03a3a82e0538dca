/*
 * Casts the input to LazyGridItemSpanScope and returns LazyGridIntervalContent.g of it.
 */
package androidx.compose.foundation.lazy.grid;

public final class LazyGridSpanFunction implements t20.l {
    @Override // t20.l
    public final Object invoke(Object obj) {
        return LazyGridIntervalContent.g((LazyGridItemSpanScope) obj);
    }
}
