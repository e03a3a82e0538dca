/*
 * No-argument function that casts its stored object by mode and returns a static helper result on
 * it: MagnifierNode for 0, SelectionManager for 1, s1 for 2, and EmbeddedBrowserActivity
 * otherwise.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;

import com.chartboost.sdk.impl.s1;
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity;

import functions.Function0;

public final class f1_2 implements Function0 {
    public final int b;
    public final Object c;

    public f1_2(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        // There is no range check, so a negative mode or one above 2 takes the default branch. A
        // wrong object type for the chosen mode throws ClassCastException.
        switch (this.b) {
            case 0:
                return MagnifierNode.a((MagnifierNode) this.c);
            case 1:
                return SelectionManagerKt.c((SelectionManager) this.c);
            case 2:
                return s1.q((s1) this.c);
            default:
                return EmbeddedBrowserActivity.b((EmbeddedBrowserActivity) this.c);
        }
    }
}
