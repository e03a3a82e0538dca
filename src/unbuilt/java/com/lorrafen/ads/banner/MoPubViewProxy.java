/*
 * A MoPubView that, when the crash catcher flag is on, passes each non-null ad content view
 * through WebViewInjector.patchWebView before MoPubView installs it.
 */
package com.lorrafen.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorrafen.ads.utils.WebViewInjector;
import com.mopub.mobileads.MoPubView;

public class MoPubViewProxy extends MoPubView {

    private final WebViewInjector webViewInjector = new WebViewInjector();
    /**
     * Off by default. Turning it on affects only content views set afterwards.
     */
    private boolean mCrashCatcherEnabled;

    public MoPubViewProxy(final Context context) {
        super(context);
    }

    public MoPubViewProxy(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdContentView(final View view) {
        if (mCrashCatcherEnabled && view != null) {
            webViewInjector.patchWebView(view);
        }
        super.setAdContentView(view);
    }

    public void setCrashCatcherEnabled(final boolean crashCatcherEnabled) {
        this.mCrashCatcherEnabled = crashCatcherEnabled;
    }
}
