/*
 * One-argument function selected by classId: 0 forwards the raw value to SaversKt.y, and any other
 * id casts it to a Context for wk_2.c.
 */
package androidx.compose.ui.text;

import android.content.Context;

import com.chartboost.sdk.impl.wk_2;

import kotlin.jvm.functions.Function1;

public final class ContextFontUnwrapper implements Function1 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public ContextFontUnwrapper(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (classId) {
            case 0:
                return SaversKt.y(value);
            // Only here is the value cast, so a non-Context value fails just for nonzero ids.
            default:
                return wk_2.c((Context) value);
        }
    }
}
