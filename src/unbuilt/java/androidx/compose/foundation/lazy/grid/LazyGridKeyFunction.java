/*
 * Maps one input by mode: mode 0 casts it to Integer for LazyGridStateKt.b, and any other mode
 * casts it to ub_2 and returns xb_2.d of it.
 */
package androidx.compose.foundation.lazy.grid;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;

public final class LazyGridKeyFunction implements t20.l {
    public final int mode;

    public LazyGridKeyFunction(int i) {
        this.mode = i;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return LazyGridStateKt.b((Integer) obj);
            default:
                ub_2 value = (ub_2) obj;
                return xb_2.d(value);
        }
    }
}
