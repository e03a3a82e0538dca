/*
 * Forwards a Placeable.PlacementScope argument to ImageKt$Image$1$1.a and returns what that call
 * returns.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import functions.Function1;

public final class a1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) obj);
    }
}
