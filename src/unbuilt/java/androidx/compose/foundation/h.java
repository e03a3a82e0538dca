package androidx.compose.foundation;

import android.content.Context;

import functions.Function1;

/**
 * The argument must be a Context, or the cast throws.
 */
public final class h implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.c((Context) obj);
    }
}
