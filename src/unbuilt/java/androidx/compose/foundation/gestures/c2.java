/*
 * No-argument callback over a stored target: kind 0 passes it to Scrollable2DNode.b, and any other
 * kind returns it cast to String.
 */
package androidx.compose.foundation.gestures;

public final class c2 implements t20.a_2 {
    public final int b;
    public final Object c;

    public c2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return Scrollable2DNode.b((Scrollable2DNode) this.c);
            default:
                return (String) this.c;
        }
    }
}
