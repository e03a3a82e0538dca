/*
 * No-argument function over one stored object. Mode 0 treats the object as a ScrollState and
 * returns ScrollState.c of it, and other modes read a StateHolder.
 */
package androidx.compose.foundation;

import functions.Function0;

import state.StateHolder;
import state.StateValue;

public final class b2_2 implements Function0 {
    public final int b;
    public final Object c;

    public b2_2(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ScrollState.c((ScrollState) this.c);
            default:
                // Reads the holder's current state, casts it to StateValue and returns that
                // value's value field.
                return ((StateValue) ((StateHolder) this.c).state.getValue()).value;
        }
    }
}
