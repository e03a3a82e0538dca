/*
 * No-argument function selected by classId: 0 returns SpanStyleKt.a(), and any other id returns
 * i_2.h() from a service locator package.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class SpanStyleFactory implements Function0 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public SpanStyleFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return SpanStyleKt.a();
            // Negative and all nonzero ids take this branch.
            default:
                return com.moloco.sdk.service_locator.a_2.i_2.h();
        }
    }
}
