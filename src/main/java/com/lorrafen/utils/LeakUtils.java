package com.lorrafen.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class LeakUtils {

    private LeakUtils() {
    }

    /**
     * A dialog's last message can stay referenced from the looper's thread until the next message
     * is handled; an empty message lets it go.
     */
    public static void flushStackLocalLeaks(@Nullable Looper looper) {
        if (looper != null) {
            new Handler(looper).sendEmptyMessage(0);
        }
    }
}
