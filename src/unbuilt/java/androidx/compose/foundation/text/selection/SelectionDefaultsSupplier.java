/*
 * A no-argument supplier with no captured target: kind 0 and kind 1 each return a different static
 * factory's result, and any other kind falls to a third.
 */
package androidx.compose.foundation.text.selection;

import com.chartboost.sdk.impl.s1;
import com.inmobi.media.G9;

import kotlin.jvm.functions.Function0;

public final class SelectionDefaultsSupplier implements Function0 {
    public final int kind;

    public SelectionDefaultsSupplier(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionContainerKt.e();
            case 1:
                return s1.S();
            default:
                return G9.b();
        }
    }
}
