package androidx.compose.foundation;

import android.view.SurfaceView;

import v90.l;

/**
 * Stores the surface settings once. Each invoke applies them to the given SurfaceView.
 */
public final class f implements l {

    public final boolean enabled;
    public final boolean visible;
    public final int mode;
    public final long zOrder;

    public f(int mode, boolean enabled, boolean visible, long zOrder) {
        this.zOrder = zOrder;
        this.enabled = enabled;
        this.mode = mode;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object object) {
        // The order here (zOrder, enabled, mode, visible) differs from the constructor's (mode,
        // enabled, visible, zOrder).
        return AndroidExternalSurface_androidKt.g(this.zOrder, this.enabled, this.mode, this.visible, (SurfaceView) object);
    }
}
