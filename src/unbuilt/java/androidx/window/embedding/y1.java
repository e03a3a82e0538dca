/*
 * Consumer that casts each received value to List and passes it, with the stored u, to
 * SplitController$splitInfoList$1.k.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import g30.u;

import java.util.List;

public final class y1 implements Consumer {
    public final u b;

    public y1(u scope) {
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        SplitController$splitInfoList$1.k(this.b, (List) obj);
    }
}
