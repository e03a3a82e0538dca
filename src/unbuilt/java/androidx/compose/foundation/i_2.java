/*
 * Forwards a TextureView argument to AndroidExternalSurface_androidKt.a and returns whatever that
 * call returns.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import functions.Function1;

public final class i_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.a((TextureView) obj);
    }
}
