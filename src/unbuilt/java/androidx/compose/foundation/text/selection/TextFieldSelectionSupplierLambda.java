/*
 * Two no-argument suppliers selected by kind: kind 0 returns TextFieldSelectionManagerKt.a applied
 * to the captured TextFieldSelectionManager, and any other kind returns RetainedEffectKt.b applied
 * to the captured Function1.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.retain.RetainedEffectKt;

import functions.Function0;
import functions.Function1;

public final class TextFieldSelectionSupplierLambda implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Its runtime type must match kind, since invoke casts it without checking.
     */
    public final Object target;

    public TextFieldSelectionSupplierLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManagerKt.a((TextFieldSelectionManager) this.target);
            default:
                return RetainedEffectKt.b((Function1) this.target);
        }
    }
}
