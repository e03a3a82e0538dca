/*
 * Sets the given window layout params to the platform's default display-cutout mode, changing that
 * object in place.
 */
package app.dispatch;

import android.view.WindowManager;

public final class CutoutHelper {
    public static void setDefaultCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }
}
