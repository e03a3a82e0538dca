/*
 * Returns BlendMode.SOFT_LIGHT's ordinal, which is its position in the enum's declaration order.
 */
package androidx.compose.foundation;

import android.graphics.BlendMode;

public final class h2_2 {

    public static int softLightOrdinal() {
        return BlendMode.SOFT_LIGHT.ordinal();
    }
}
