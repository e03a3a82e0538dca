/*
 * A one-argument callback that captures a string: kind 0 passes it to BasicTooltipKt.e with the
 * argument as a SemanticsPropertyReceiver, and any other kind passes it to IconKt.a instead.
 */
package androidx.compose.foundation;

import androidx.compose.material.IconKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import v90.l;

public final class n implements l {

    public final int kind;
    public final String text;

    /**
     * Both branches cast the argument to the same receiver type and differ only in which function
     * they call, so kind alone decides the behaviour.
     */
    public n(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = BasicTooltipKt.e(this.text, (SemanticsPropertyReceiver) object);
                break;
            default:
                result = IconKt.a(this.text, (SemanticsPropertyReceiver) object);
                break;
        }
        return result;
    }
}
