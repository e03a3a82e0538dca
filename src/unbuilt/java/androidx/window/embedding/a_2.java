/*
 * Function0 that holds no object and picks one of four calls by tag: 0 returns
 * SafeActivityEmbeddingComponentProvider.z(), 1 returns c_2.a(), 2 returns b_2.a(), and any other
 * value returns F5.d(); every invoke makes the call again.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import g30.u;

public final class a_2 implements Consumer {
    public final u b;

    public a_2(u scope) {
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        ActivityEmbeddingController$embeddedActivityWindowInfo$1.k(this.b, (EmbeddedActivityWindowInfo) obj);
    }
}
