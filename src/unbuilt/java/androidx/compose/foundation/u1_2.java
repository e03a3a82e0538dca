/*
 * A one-argument callback with no captured state: it casts the argument to
 * SemanticsPropertyReceiver and passes it to ProgressSemanticsKt.b for kind 0, or to
 * OutlinedTextFieldKt.e for any other kind.
 */
package androidx.compose.foundation;

import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import v90.l;

public final class u1_2 implements l {

    public final int kind;

    /**
     * Since kind is the only state, any two instances with the same kind behave identically.
     */
    public u1_2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = ProgressSemanticsKt.b((SemanticsPropertyReceiver) object);
                break;
            default:
                result = OutlinedTextFieldKt.e((SemanticsPropertyReceiver) object);
                break;
        }
        return result;
    }
}
