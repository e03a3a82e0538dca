/*
 * Captures fourteen arguments for LazyGridDslKt.c and replays that call whenever it is invoked
 * with a Composer and a boxed int. Its fields and constructor match LazyGridAComposable, so the
 * two differ only in which DSL entry point receives the values; a maintainer changing one
 * parameter list must keep invoke's argument order in step with c's signature.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import t20.p;

public final class LazyGridCComposable implements p {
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
     * Positional mapping: i to itemCount, i2 to spanCount, i3 to crossAxisCount, z to
     * reverseLayout, z2 to userScrollEnabled; so (4, 1, 2, ...) yields itemCount 4, spanCount 1,
     * crossAxisCount 2.
     */
    public LazyGridCComposable(int i, int i2, int i3, OverscrollEffect overscrollEffect, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, t20.l lVar, boolean z, boolean z2) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.reverseLayout = z;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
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
        // The composer and the unboxed obj2 always come last; a null obj2 makes unboxing throw
        // NullPointerException.
        return LazyGridDslKt.c(this.gridCells, this.modifier, this.state, this.contentPadding, this.reverseLayout, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.itemCount, this.spanCount, this.crossAxisCount, composer, ((Integer) obj2).intValue());
    }
}
