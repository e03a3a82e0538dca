/*
 * Performs one of two single-argument actions chosen by mode.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class LazyGridSelectionFunction implements t20.l {
    public final int mode;
    public final Object target;

    public LazyGridSelectionFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        // Mode 0 passes the Integer input and untyped target to LazyGridIntervalContent.e; any
        // other mode casts the target to TextFieldSelectionManager and the input to
        // LayoutCoordinates for its static b.
        switch (this.mode) {
            case 0:
                return LazyGridIntervalContent.e((Integer) obj, this.target);
            default:
                return TextFieldSelectionManager.b((TextFieldSelectionManager) this.target, (LayoutCoordinates) obj);
        }
    }
}
