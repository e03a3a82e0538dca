package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.runtime.saveable.SaverKt;

import functions.Function1;

/**
 * Kind 0 expects a Context argument, or the cast throws. Every other kind passes the argument to
 * SaverKt.b without a cast.
 */
public final class h implements Function1 {

    public final int kind;

    public h(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AndroidExternalSurface_androidKt.c((Context) obj);
            default:
                return SaverKt.b(obj);
        }
    }
}
