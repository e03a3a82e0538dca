/*
 * Routes a single argument by the constructor kind: 0 to DragGestureDetectorKt.g as an Offset, 1
 * to FontFamilyResolverImpl.e as an immutable TypefaceResult, anything else to ai_2.a as an N2.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import com.inmobi.media.N2;
import com.inmobi.media.ai_2;

public final class k0_2 implements t20.l {
    public final int b;

    public k0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.g((Offset) obj);
            case 1:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) obj);
            default:
                return ai_2.a((N2) obj);
        }
    }
}
