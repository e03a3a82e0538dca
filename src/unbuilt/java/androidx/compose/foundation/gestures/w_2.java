/*
 * Routes one argument by kind: 0 goes to the companion's c unchanged, and every other kind goes to
 * ba_2.a after a cast to da_2.
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.ba_2;
import com.chartboost.sdk.impl.da_2;

public final class w_2 implements t20.l {
    public final int b;

    public w_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).c(obj);
            default:
                return ba_2.a((da_2) obj);
        }
    }
}
