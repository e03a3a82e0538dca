/*
 * Binds layout coordinates and exposes a two-argument function that passes them with two
 * selectables to a static helper; kind 0 of SelectionRegistrarComparator takes an instance of it
 * as its target.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function2;

public final class SelectionLayoutComparatorHolder implements Function2 {
    public final LayoutCoordinates action;

    public SelectionLayoutComparatorHolder(LayoutCoordinates layoutCoordinates) {
        this.action = layoutCoordinates;
    }

    public final Object invoke(Object first, Object second) {
        return SelectionRegistrarImpl.a(this.action, (Selectable) first, (Selectable) second);
    }
}
