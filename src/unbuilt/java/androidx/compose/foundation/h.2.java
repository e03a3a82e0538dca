package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.runtime.saveable.SaverKt;

import v90.l;

/**
 * Kind 0 expects a Context argument. Every other kind passes the argument to SaverKt.b without a
 * cast.
 */
public final class h implements l {

    public final int kind;

    public h(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = AndroidExternalSurface_androidKt.c((Context) object);
                break;
            default:
                result = SaverKt.b(object);
                break;
        }
        return result;
    }
}
