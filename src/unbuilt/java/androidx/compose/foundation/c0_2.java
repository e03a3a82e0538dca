/*
 * One-argument function that carries two captured objects, c and d, and hands them, together with
 * the call's argument, to a helper chosen by mode.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import com.inmobi.media.Ha;
import com.inmobi.media.Vf;
import com.inmobi.media.xi_2;

import functions.Function1;

public final class c0_2 implements Function1 {
    public final int b;
    public final Object c;
    public final Object d;

    public c0_2(int mode, Object first, Object second) {
        this.b = mode;
        this.c = first;
        this.d = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            // Here c must be a Path, d must be a Brush, and the argument must be a
            // ContentDrawScope.
            case 0:
                return BorderModifierNode.a((Path) this.c, (Brush) this.d, (ContentDrawScope) obj);
            // Every mode other than 0 calls Ha.a with c as an Ha, d as a Vf, and the argument as
            // an xi_2.
            default:
                return Ha.a((Ha) this.c, (Vf) this.d, (xi_2) obj);
        }
    }
}
