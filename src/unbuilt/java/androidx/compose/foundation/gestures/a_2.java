/*
 * Routes each invoke argument to one of two static converters, picked by the kind fixed at
 * construction.
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;

public final class a_2 implements t20.l {
    public final int b;

    public a_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0 -> {
                return AnchoredDraggableDefaults.a((Float) obj);
            }
            // Every kind except 0 lands here, so 1 and -5 act alike.
            default -> {
                return xb_2.h((ub_2) obj);
            }
        }
    }
}
