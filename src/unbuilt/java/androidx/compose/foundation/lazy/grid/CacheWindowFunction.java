/*
 * Captures a block and an index so that, when invoked with a LazyGridPrefetchResultScope, it calls
 * LazyGridCacheWindowScope.a with all three.
 */
package androidx.compose.foundation.lazy.grid;

import t20.p;

public final class CacheWindowFunction implements t20.l {
    public final p block;
    public final int index;

    public CacheWindowFunction(int i, p pVar) {
        this.block = pVar;
        this.index = i;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        int i = this.index;
        return LazyGridCacheWindowScope.a(this.block, i, (LazyGridPrefetchResultScope) obj);
    }
}
