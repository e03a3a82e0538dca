/*
 * A one-argument function with three bodies chosen by classId: 0 goes to SaverKt.b, 1 to
 * Savers_androidKt.a, and any other id casts the value to ub_2 for xb_2.e.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.ui.text.Savers_androidKt;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;

import kotlin.jvm.functions.Function1;

public final class SaverUnwrapper implements Function1 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public SaverUnwrapper(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (classId) {
            case 0:
                return SaverKt.b(value);
            case 1:
                return Savers_androidKt.a(value);
            // Only this branch casts, so a value of the wrong type fails here but passes through
            // for ids 0 and 1.
            default:
                return xb_2.e((ub_2) value);
        }
    }
}
