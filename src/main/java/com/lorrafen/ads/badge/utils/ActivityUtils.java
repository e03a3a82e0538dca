package com.lorrafen.ads.badge.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Where the badge goes on an activity.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity's content frame, or null when it has none. */
    @Nullable
    public static FrameLayout getActivityRootLayout(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }
}
