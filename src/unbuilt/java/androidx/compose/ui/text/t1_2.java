/*
 * Acts both as a TextInclusionStrategy and as an event listener. isIncluded hands both rectangles,
 * in their given order, to TextInclusionStrategy.Companion.c and returns its answer. invoke
 * produces nothing beyond its argument check.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

import events.EventSource;
import model.Event;

public final class t1_2 implements TextInclusionStrategy, EventSource.Listener {
    @Override
    public boolean isIncluded(Rect rect, Rect rect2) {
        return TextInclusionStrategy.Companion.c(rect, rect2);
    }

    @Override
    public void invoke(Object obj) {
        // Only checks that the argument is a non-null Event.
        ((Event) obj).getClass();
    }
}
