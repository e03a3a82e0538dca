/*
 * Gives typed access to the views of the eb_ads_badge_layout resource. The static inflate and bind
 * factories pass the layout id to the data binding library, which builds the concrete subclass,
 * and callers then read each view from a final public field. Overloads without a component
 * argument pass DataBindingUtil's default component, so both forms end at the same library call.
 */
package com.lorrafen.ads.badge.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.badge.ui.CircularProgressView;
import com.lorrafen.ads.badge.ui.CountdownView;

public abstract class EbAdsBadgeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bgRoot;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final CircularProgressView pbCircular;
    @NonNull
    public final TextView tvAdLabel;
    @NonNull
    public final CountdownView tvCountdown;
    /**
     * Receives views that the library has already found in the inflated tree. The fields are
     * final, so each one points to the same view for the whole life of the binding.
     */
    protected EbAdsBadgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout bgRoot, ImageView ivBadge,
                                      CircularProgressView pbCircular, TextView tvAdLabel,
                                      CountdownView tvCountdown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgRoot = bgRoot;
        this.ivBadge = ivBadge;
        this.pbCircular = pbCircular;
        this.tvAdLabel = tvAdLabel;
        this.tvCountdown = tvCountdown;
    }
    @NonNull
    public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater: when attachToRoot is true the new
        // tree is added to root, and when it is false root only supplies layout parameters.
        return ViewDataBinding.<EbAdsBadgeLayoutBinding>inflateInternal(inflater, R.layout.eb_ads_badge_layout, root, attachToRoot, component);
    }
    @NonNull
    public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the root view's layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return ViewDataBinding.<EbAdsBadgeLayoutBinding>inflateInternal(inflater, R.layout.eb_ads_badge_layout, null, false, component);
    }
    public static EbAdsBadgeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EbAdsBadgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a tree inflated from eb_ads_badge_layout, because the library
        // binds against that layout id.
        return (EbAdsBadgeLayoutBinding)bind(component, view, R.layout.eb_ads_badge_layout);
    }
}
