/*
 * Forwards each value passed to accept, cast to OverlayInfo, together with the stored u scope, to
 * OverlayController$overlayInfo$1.c.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import ia0.u;

public final class a0_2 implements Consumer {
    public final u b;

    public a0_2(u scope) {
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        OverlayController$overlayInfo$1.c(this.b, (OverlayInfo) obj);
    }
}
