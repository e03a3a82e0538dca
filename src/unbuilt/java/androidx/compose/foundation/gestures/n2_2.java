/*
 * Packs three stateless one-argument callbacks into one v90.l class, with the constructor tag
 * choosing the body. Tag 0 takes an Offset, tag 1 any object, and any other tag an N2.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SwipeableState;
import androidx.compose.ui.geometry.Offset;

import com.inmobi.media.N2;
import com.inmobi.media.ai_2;

public final class n2_2 implements v90.l {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;

    public n2_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return TransformableKt.a((Offset) obj);
            case 1:
                // There is no cast here, so an argument of any type reaches SwipeableState.d.
                return SwipeableState.d(obj);
            default:
                return ai_2.a((N2) obj);
        }
    }
}
