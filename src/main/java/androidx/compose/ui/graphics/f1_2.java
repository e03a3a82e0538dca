/*
 * Builds a platform ComposeShader that combines the two given shaders with the given BlendMode and
 * returns it.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class f1_2 {
    public static ComposeShader a(Shader shader, Shader shader2, android.graphics.BlendMode blendMode) {
        return new ComposeShader(shader, shader2, blendMode);
    }
}
