/*
 * Packs two stateless one-argument callbacks into one v90.l class. Tag 0 forwards the argument to
 * AnchoredDraggableKt.e, and any other tag casts it to Boolean for InneractiveFragment.b.
 */
package androidx.compose.foundation.gestures;

import com.lorrafen.ads.fragmentation.InneractiveFragment;

public final class d_2 implements v90.l {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;

    public d_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return AnchoredDraggableKt.e(obj);
            // Every tag other than 0 lands here, and a non-Boolean argument throws
            // ClassCastException at the cast.
            default:
                return InneractiveFragment.b((Boolean) obj);
        }
    }
}
