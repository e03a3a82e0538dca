package com.lorrafen.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;

public final class LifecycleUtils {

    private LifecycleUtils() {
    }

    /**
     * A fragment may be shown when the activity is neither finishing nor destroyed, its state is
     * not saved yet, and no fragment with [tag] is there already.
     */
    @NonNull
    public static Single<Boolean> isAllowedToShowFragment(@NonNull FragmentActivity activity, @NonNull String tag) {
        return Single.fromCallable(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            return !fragmentManager.isStateSaved() && fragmentManager.findFragmentByTag(tag) == null;
        });
    }
}
