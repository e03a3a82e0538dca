/*
 * Packs two stateless one-argument callbacks. Tag 0 forwards any object to
 * AnchoredDraggableState.b, and any other tag forwards a Boolean to MintegralFragment.d.
 */
package androidx.compose.foundation.gestures;

import com.lorrafen.ads.fragmentation.MintegralFragment;

public final class o implements v90.l {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;

    public o(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return AnchoredDraggableState.b(obj);
            // A non-Boolean argument throws ClassCastException at this cast.
            default:
                return MintegralFragment.d((Boolean) obj);
        }
    }
}
