/*
 * Holds a mode and a target and performs one of two single-argument actions.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.lifecycle.LifecycleOwner;

import d20.i0_2;

import ln.LifecycleCallbackHolder;
import ln.LifecycleObserverAdapter;

public final class LazyGridLifecycleFunction implements t20.l {
    public final int mode;
    public final Object target;

    public LazyGridLifecycleFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // t20.l
    public final Object invoke(Object obj) {
        // Mode 0 forwards the Integer input and untyped target to LazyGridIntervalContent.i; any
        // other mode adds a new LifecycleObserverAdapter, built from the owner and the holder
        // target, to the owner's lifecycle, so each call registers another observer, then returns
        // i0_2.a.
        switch (this.mode) {
            case 0:
                return LazyGridIntervalContent.i((Integer) obj, this.target);
            default:
                LifecycleCallbackHolder holder = (LifecycleCallbackHolder) this.target;
                LifecycleOwner owner = (LifecycleOwner) obj;
                owner.getLifecycle().addObserver(new LifecycleObserverAdapter(owner, holder));
                return i0_2.a;
        }
    }
}
