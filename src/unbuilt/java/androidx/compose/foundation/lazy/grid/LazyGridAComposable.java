/*
 * Holds every argument for one call of LazyGridDslKt.a and replays that call when invoked as a
 * two-argument function with a Composer and a boxed int. The constructor fixes all fourteen values
 * once, and invoke passes them unchanged in the order a expects, with the composer and the unboxed
 * int last.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import t20.p;

public final class LazyGridAComposable implements p {
    public final GridCells gridCells;
    public final Modifier modifier;
    public final FlingBehavior flingBehavior;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final boolean reverseLayout;
    public final PaddingValues contentPadding;
    public final t20.l content;
    public final LazyGridState state;
    public final int itemCount;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final int spanCount;
    public final int crossAxisCount;

    /**
     * Ints and booleans map by position: i to itemCount, i2 to spanCount, i3 to crossAxisCount, z
     * to reverseLayout and z2 to userScrollEnabled; for example (3, 5, 7, ...) stores itemCount 3,
     * spanCount 5 and crossAxisCount 7.
     */
    public LazyGridAComposable(int i, int i2, int i3, OverscrollEffect overscrollEffect, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, t20.l lVar, boolean z, boolean z2) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.reverseLayout = z;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = z2;
        this.overscrollEffect = overscrollEffect;
        this.content = lVar;
        this.itemCount = i;
        this.spanCount = i2;
        this.crossAxisCount = i3;
    }

    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing obj2 throws NullPointerException if it is null, and either cast throws
        // ClassCastException on a wrong type.
        return LazyGridDslKt.a(this.gridCells, this.modifier, this.state, this.contentPadding, this.reverseLayout, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.itemCount, this.spanCount, this.crossAxisCount, composer, ((Integer) obj2).intValue());
    }
}
