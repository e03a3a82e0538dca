/*
 * Creates a RenderNode named AndroidEdgeEffectOverscrollEffect, and sets a given Paint's blend
 * mode to LUMINOSITY.
 */
package androidx.compose.foundation;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.RenderNode;

public final class k2 {
    public static RenderNode a() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void b(Paint paint) {
        paint.setBlendMode(BlendMode.LUMINOSITY);
    }
}
