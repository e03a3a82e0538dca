/*
 * Binds a measure scope, constraints and an item range so a three-argument call can forward them,
 * with two Integers and a block, to LazyGridKt$rememberLazyGridMeasurePolicy$1$1.b.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;

import t20.q;

public final class LazyGridMeasureFunction implements q {
    public final LazyLayoutMeasureScope measureScope;
    public final long constraints;
    public final int maxItem;
    public final int minItem;

    /**
     * The third argument becomes minItem and the fourth maxItem, and invoke passes minItem first;
     * (scope, c, 0, 9) gives minItem 0, maxItem 9.
     */
    public LazyGridMeasureFunction(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j, int i, int i2) {
        this.measureScope = lazyLayoutMeasureScope;
        this.constraints = j;
        this.minItem = i;
        this.maxItem = i2;
    }

    @Override // t20.q
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int first = (Integer) obj;
        int second = (Integer) obj2;
        t20.l block = (t20.l) obj3;
        return LazyGridKt$rememberLazyGridMeasurePolicy$1$1.b(this.measureScope, this.constraints, this.minItem, this.maxItem, first, second, block);
    }
}
