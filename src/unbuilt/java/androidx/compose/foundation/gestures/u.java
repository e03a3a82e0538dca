/*
 * One-argument callback: kind 0 passes the argument to the companion's e, and other kinds ignore
 * it and return 300 as a Long.
 */
package androidx.compose.foundation.gestures;

public final class u implements t20.l {
    public final int b;

    public u(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).e(obj);
            default:
                return 300L;
        }
    }
}
