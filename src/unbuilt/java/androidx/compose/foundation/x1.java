/*
 * Captures a Placeable with x and y offsets, and on invoke hands them, with the PlacementScope
 * argument, to ScrollNode.c.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import v90.l;

public final class x1 implements l {

    public final Placeable placeable;
    public final int x;
    public final int y;

    public x1(int x, int y, Placeable placeable) {
        this.placeable = placeable;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object object) {
        // The arguments are passed as x, placeable, y, then scope, which is not the constructor's
        // x, y, placeable order.
        return ScrollNode.c(this.x, this.placeable, this.y, (Placeable.PlacementScope) object);
    }
}
