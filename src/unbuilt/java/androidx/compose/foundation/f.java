/*
 * Captures a long, two flags and an int. When called with a SurfaceView, it passes all of them to
 * AndroidExternalSurface_androidKt.g.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import functions.Function1;

public final class f implements Function1 {
    public final long b;
    public final boolean c;
    public final int d;
    public final boolean e;

    /**
     * The constructor order differs from the call order. The long comes last here but first in
     * invoke, and the int moves from first to third.
     */
    public f(int intValue, boolean flag, boolean otherFlag, long longValue) {
        this.b = longValue;
        this.c = flag;
        this.d = intValue;
        this.e = otherFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.g(this.b, this.c, this.d, this.e, (SurfaceView) obj);
    }
}
