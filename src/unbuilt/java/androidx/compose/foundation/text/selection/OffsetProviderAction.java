/*
 * A no-argument function whose behavior is fixed by its kind code; invoke casts the stored target
 * and forwards it to a static helper.
 */
package androidx.compose.foundation.text.selection;

import com.moloco.sdk.internal.MolocoLogger;

import kotlin.jvm.functions.Function0;

public final class OffsetProviderAction implements Function0 {
    public final int kind;
    public final Object target;

    public OffsetProviderAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return AndroidSelectionHandles_androidKt.a((OffsetProvider) target);
            // Any kind other than 0 lands here, and a mismatched target throws ClassCastException.
            default:
                return MolocoLogger.b_2.a((MolocoLogger.b_2) target);
        }
    }
}
