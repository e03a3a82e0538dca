/*
 * Two-argument callback chosen by kind: 0 forwards a SaverScope and an AnchoredDraggableState to
 * the companion's a, and other kinds keep the first x2_2 found.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

import e30.x2_2;

import i20.i_2;

public final class p implements t20.p {
    public final int b;

    public p(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).a((SaverScope) obj, (AnchoredDraggableState) obj2);
            default:
                x2_2 found = (x2_2) obj;
                i_2.a_2 element = (i_2.a_2) obj2;
                // A non-null running result wins; otherwise the element is returned only if it is
                // an x2_2, else null, so once set the result stays fixed.
                if (found != null) {
                    return found;
                }
                if (element instanceof x2_2) {
                    return element;
                }
                return null;
        }
    }
}
