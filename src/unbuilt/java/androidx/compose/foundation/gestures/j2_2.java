/*
 * Binds a stored target to a one-argument callback, with the kind chosen at construction deciding
 * how target and argument combine.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.Collection;

public final class j2_2 implements t20.l {
    public final int b;
    public final Object c;

    public j2_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                // Kind 0 pairs a ScrollableNode target with the incoming LayoutCoordinates.
                return ScrollableNode.c((ScrollableNode) this.c, (LayoutCoordinates) obj);
            case 1:
                return PagerState.b((PagerState) this.c, (Float) obj);
            // Kinds other than 0 and 1, such as 2 or -1, pass the target as a Collection with the
            // raw argument.
            default:
                return PersistentVectorBuilder.a((Collection) this.c, obj);
        }
    }
}
