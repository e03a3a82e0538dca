package com.lorrafen.ads.nativead;

import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Contract for native ads. Enabling and disabling may be called from any thread. View lookup and
 * loading must run on the main thread.
 */
public interface NativeAdController {
    /**
     * Enables loading of native ads.
     */
    @AnyThread
    void enableNative();

    /**
     * Disables loading of native ads.
     */
    @AnyThread
    void disableNative();

    /**
     * Returns the native ad view.
     * @param type native ad type
     * @param placement the ad's placement.
     */
    @MainThread
    View getNativeAdView(@NonNull final NativeType type, @NonNull final String placement);

    /**
     * Loads a native ad.
     * @param type native ad type
     * @param placement the ad's placement.
     * @param loadCallback native ad load callback.
     */
    @MainThread
    void loadNative(@NonNull final NativeType type, @NonNull final String placement, @NonNull final NativeLoadListener loadCallback);
}
