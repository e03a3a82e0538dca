/*
 * Packs two one-argument callbacks into one v90.l class. The int tag given at construction picks
 * the body, and the stored object becomes the first argument, paired with the argument passed to
 * invoke.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Uc;

public final class d1_2 implements v90.l {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;
    /**
     * Receiver for the selected body. It is cast to DragGestureNode for tag 0 and to Uc for any
     * other tag, so it must match the tag.
     */
    public final Object c;

    public d1_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DragGestureNode.a((DragGestureNode) this.c, (PointerType) obj);
            default:
                return Uc.h((Uc) this.c, (InMobiNative) obj);
        }
    }
}
