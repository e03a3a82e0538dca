/*
 * One-argument function selected by classId: 0 forwards the raw value to Savers_androidKt.h, and
 * any other id casts it to ub_2 for xb_2.g.
 */
package androidx.compose.ui.text;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;

import kotlin.jvm.functions.Function1;

public final class TextStyleUnwrapper implements Function1 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public TextStyleUnwrapper(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (classId) {
            case 0:
                return Savers_androidKt.h(value);
            // Only this branch casts, so a value of the wrong type fails just for nonzero ids.
            default:
                return xb_2.g((ub_2) value);
        }
    }
}
