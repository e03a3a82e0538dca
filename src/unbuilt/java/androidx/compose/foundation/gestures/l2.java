/*
 * Captures a ScrollingLogic and a NestedScrollScope so each drag delta passed to invoke is
 * forwarded, with both, to ScrollableNode$drag$2$1.c.
 */
package androidx.compose.foundation.gestures;

public final class l2 implements t20.l {
    public final ScrollingLogic c;

    public final NestedScrollScope b;

    public l2(ScrollingLogic scrollingLogic, NestedScrollScope nestedScrollScope) {
        this.b = nestedScrollScope;
        this.c = scrollingLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        ScrollingLogic scrollingLogic = this.c;
        // The argument must be a DragEvent.DragDelta, or the cast throws ClassCastException.
        DragEvent.DragDelta delta = (DragEvent.DragDelta) obj;
        return ScrollableNode$drag$2$1.c(this.b, scrollingLogic, delta);
    }
}
