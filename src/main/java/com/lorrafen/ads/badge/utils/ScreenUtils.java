package com.lorrafen.ads.badge.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen checks for the badge's position.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Whether the point (x, y), in pixels, lies on the screen. */
    public static boolean validateScreenCoordinates(Context context, int x, int y) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return x >= 0 && y >= 0 && x < metrics.widthPixels && y < metrics.heightPixels;
    }
}
