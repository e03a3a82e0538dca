/*
 * A no-argument function with five behaviors, kinds 0 to 3 plus a default; each branch casts the
 * single stored target to its own type, such as SelectionManager, Recomposer or
 * MultiParagraphIntrinsics, and returns a static helper's result.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.text.MultiParagraphIntrinsics;

import com.chartboost.sdk.impl.s1;
import com.moloco.sdk.internal.publisher.v_2$g;

import kotlin.jvm.functions.Function0;

public final class SelectionManagerRecomposerAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerRecomposerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager.l((SelectionManager) this.target);
            case 1:
                return Recomposer.f((Recomposer) this.target);
            case 2:
                return MultiParagraphIntrinsics.b((MultiParagraphIntrinsics) this.target);
            case 3:
                return v_2$g.c((com.moloco.sdk.internal.publisher.v_2) this.target);
            // Kinds above 3 and negative kinds both land here.
            default:
                return s1.u((s1) this.target);
        }
    }
}
