/*
 * Stores the arguments for one call of LazyGridDslKt.b and replays it when invoked with a Composer
 * and a boxed int. Unlike LazyGridAComposable it carries no OverscrollEffect and no
 * crossAxisCount, so only two ints travel with the call.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import t20.p;

public final class LazyGridBComposable implements p {
    public final GridCells gridCells;
    public final Modifier modifier;
    public final FlingBehavior flingBehavior;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final boolean reverseLayout;
    public final PaddingValues contentPadding;
    public final t20.l content;
    public final LazyGridState state;
    public final int spanCount;
    public final int itemCount;
    public final boolean userScrollEnabled;

    /**
     * The first int becomes spanCount and the second itemCount; for instance (2, 10, ...) stores
     * spanCount 2 and itemCount 10, while z and z2 become reverseLayout and userScrollEnabled.
     */
    public LazyGridBComposable(int i, int i2, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, t20.l lVar, boolean z, boolean z2) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.reverseLayout = z;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = z2;
        this.content = lVar;
        this.spanCount = i;
        this.itemCount = i2;
    }

    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Passes spanCount before itemCount, then the composer and the unboxed int, which throws
        // NullPointerException if obj2 is null.
        return LazyGridDslKt.b(this.gridCells, this.modifier, this.state, this.contentPadding, this.reverseLayout, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.userScrollEnabled, this.content, this.spanCount, this.itemCount, composer, ((Integer) obj2).intValue());
    }
}
