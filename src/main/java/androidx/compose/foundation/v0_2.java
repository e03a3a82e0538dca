/*
 * Copies the given Insets into a WindowInsets.Builder as its system window insets.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class v0_2 {
    public static void b(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
