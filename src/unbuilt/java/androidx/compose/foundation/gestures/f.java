/*
 * Packs two stateless one-argument callbacks into one v90.l class. Tag 0 forwards an Integer to
 * AnchoredDraggableKt.a, and any other tag forwards a Boolean to IronSourceFragment.c.
 */
package androidx.compose.foundation.gestures;

import com.lorrafen.ads.fragmentation.IronSourceFragment;

public final class f implements v90.l {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;

    public f(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                // The argument must be an Integer here, or the cast throws ClassCastException
                // before the helper runs.
                return AnchoredDraggableKt.a((Integer) obj);
            default:
                return IronSourceFragment.c((Boolean) obj);
        }
    }
}
