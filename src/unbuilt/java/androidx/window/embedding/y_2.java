/*
 * Consumer that casts each received value to OverlayInfo and passes it, with the stored u, to
 * OverlayController$overlayInfo$1.c.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import g30.u;

public final class y_2 implements Consumer {
    public final u b;

    public y_2(u scope) {
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        OverlayController$overlayInfo$1.c(this.b, (OverlayInfo) obj);
    }
}
