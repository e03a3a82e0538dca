/*
 * Passes each List given to accept, with the stored u scope, to SplitController$splitInfoList$1.i;
 * a non-List value makes the cast throw.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import ia0.u;

import java.util.List;

public final class f2_2 implements Consumer {
    public final u b;

    public f2_2(u scope) {
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        SplitController$splitInfoList$1.i(this.b, (List) obj);
    }
}
