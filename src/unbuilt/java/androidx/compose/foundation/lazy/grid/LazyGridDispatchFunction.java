/*
 * Chooses one of three single-argument actions by mode, each closing over the stored target.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.MapSaverKt;

import java.util.List;

public final class LazyGridDispatchFunction implements t20.l {
    public final int mode;
    public final Object target;

    public LazyGridDispatchFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        // Mode 0 pairs the LazyGridState target with a Float input; mode 1 hands the List input
        // and target function to MapSaverKt.a; any other mode goes to e20.a_2.a.
        switch (this.mode) {
            case 0:
                return LazyGridState.c((LazyGridState) this.target, (Float) obj);
            case 1:
                return MapSaverKt.a((List) obj, (t20.l) this.target);
            default:
                return e20.a_2.a((e20.a_2) this.target, obj);
        }
    }
}
