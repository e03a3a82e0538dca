/*
 * A no-argument function keyed by kind: kind 0 forwards a TextFieldSelectionManager to a static
 * helper, and any other kind casts its target to a second type for another helper.
 */
package androidx.compose.foundation.text.selection;

import com.chartboost.sdk.impl.w0;

import kotlin.jvm.functions.Function0;

public final class TextFieldSelectionManagerAction implements Function0 {
    public final int kind;
    public final Object target;

    public TextFieldSelectionManagerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManager_androidKt.h((TextFieldSelectionManager) this.target);
            default:
                return w0.d((w0) this.target);
        }
    }
}
