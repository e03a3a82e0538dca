/*
 * Static Android graphics helpers: reads the ordinal of BlendMode.HARD_LIGHT, and sizes a
 * RenderNode so its bounds start at the origin.
 */
package androidx.compose.foundation;

import android.graphics.BlendMode;
import android.graphics.RenderNode;

public final class g2 {

    public static int hardLightOrdinal() {
        return BlendMode.HARD_LIGHT.ordinal();
    }

    public static void setRenderNodePosition(RenderNode node, int width, int height) {
        node.setPosition(0, 0, width, height);
    }
}
