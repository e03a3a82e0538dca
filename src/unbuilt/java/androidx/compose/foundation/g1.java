package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;

import com.chartboost.sdk.impl.s1;
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity;
import com.inmobi.media.Fj;

import functions.Function0;

/**
 * Mode picks the type c is cast to. Modes 0 to 3 use the same four target types as f1_2 but call a
 * different method on each; mode 4 takes an Fj.
 */
public final class g1 implements Function0 {
    public final int b;
    public final Object c;

    public g1(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return MagnifierNode.b((MagnifierNode) this.c);
            case 1:
                return SelectionManagerKt.a((SelectionManager) this.c);
            case 2:
                return s1.l((s1) this.c);
            case 4:
                return Fj.a((Fj) this.c);
            default:
                return EmbeddedBrowserActivity.a((EmbeddedBrowserActivity) this.c);
        }
    }
}
