/*
 * A one-argument function keyed by kind: kind 0 forwards a SelectionManager target and incoming
 * FocusState to a static helper, while any other kind reads the target as a Density and the input
 * as a Float for a ModalBottomSheetState helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class SelectionManagerFocusMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerFocusMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.n((SelectionManager) target, (FocusState) obj);
            default:
                return ModalBottomSheetState.b((Density) target, (Float) obj);
        }
    }
}
