/*
 * Pairs a stored target with each invoke argument by kind: 0 treats the target as a State and the
 * argument as a Float for ScrollableStateKt.a; other kinds treat it as a PagerState given a
 * NestedPrefetchScope.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

public final class m2_2 implements t20.l {
    public final int b;
    public final Object c;

    public m2_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ScrollableStateKt.a((State) this.c, (Float) obj);
            default:
                return PagerState.d((PagerState) this.c, (NestedPrefetchScope) obj);
        }
    }
}
