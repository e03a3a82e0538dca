package com.lorrafen.ads.banner;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

/**
 * Banner controls; every method is marked as callable from any thread. A null container is allowed
 * when showing.
 */
public interface BannerAdController {

    /**
     * Show banner in specified position.
     * @param position - position of banner
     * @param container - container for the banner, may be null
     */
    @AnyThread
    void showBanner(@NonNull BannerPosition position, @Nullable FrameLayout container);

    @AnyThread
    void hideBanner();

    @AnyThread
    void enableBanner();

    @AnyThread
    void disableBanner();

    @AnyThread
    int getBannerHeight();
}
