/*
 * A one-argument callback with no captured target: kind 0 casts the argument to TextureView for
 * AndroidExternalSurface_androidKt.a, and any other kind passes the argument uncast to
 * GlobalSnapshot.a.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import androidx.compose.runtime.snapshots.GlobalSnapshot;

import v90.l;

public final class i implements l {

    public final int kind;

    public i(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = AndroidExternalSurface_androidKt.a((TextureView) object);
                break;
            default:
                result = GlobalSnapshot.a(object);
                break;
        }
        return result;
    }
}
