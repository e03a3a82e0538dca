/*
 * A no-argument callback with four branches picked by kind, each casting the captured target: 0 to
 * ScrollNode for ScrollNode.b, 1 to TextFieldSelectionState for
 * TextFieldSelectionState_androidKt.e, and 2 to ChartboostMediationAdapterS for its h.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;

import com.applovin.mediation.adapters.ChartboostMediationAdapterS;
import com.inmobi.media.Fj;

import v90.a_2;

public final class y1 implements a_2 {

    public final int kind;
    public final Object target;

    public y1(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                result = ScrollNode.b((ScrollNode) this.target);
                break;
            case 1:
                result = TextFieldSelectionState_androidKt.e((TextFieldSelectionState) this.target);
                break;
            case 2:
                result = ChartboostMediationAdapterS.h((ChartboostMediationAdapterS) this.target);
                break;
            // Every kind outside 0 to 2, including negative values, falls through to Fj.k; a
            // target that is not an Fj throws ClassCastException.
            default:
                result = Fj.k((Fj) this.target);
                break;
        }
        return result;
    }
}
