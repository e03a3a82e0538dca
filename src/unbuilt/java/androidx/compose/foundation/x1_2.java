/*
 * Placement callback that, given a Placeable.PlacementScope, calls ScrollNode.c with the captured
 * start, placeable and end.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import functions.Function1;

public final class x1_2 implements Function1 {
    public final Placeable b;
    public final int c;
    public final int d;

    /**
     * Invoke passes start, placeable and end, an order that differs from this constructor's order
     * of start, end, placeable.
     */
    public x1_2(int start, int end, Placeable placeable) {
        this.b = placeable;
        this.c = start;
        this.d = end;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScrollNode.c(this.c, this.b, this.d, (Placeable.PlacementScope) obj);
    }
}
