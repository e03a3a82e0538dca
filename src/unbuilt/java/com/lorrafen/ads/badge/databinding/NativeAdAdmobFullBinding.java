/*
 * Gives typed access to the views of the native_ad_admob_full layout through the support-library
 * data binding classes. The inflate and bind factories pass the layout id to ViewDataBinding,
 * which creates the concrete subclass and finds each view. Callers then reach the title, subtitle,
 * body text, call-to-action button, icon, main media and privacy icon through the final public
 * fields. Overloads without a component argument forward to the longer forms with
 * DataBindingUtil's default component.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.nativead.ui.RoundedImageView;
import com.lorrafen.ads.nativead.ui.SquaredConstraintLayout;
import com.mopub.nativeads.MediaLayout;

public abstract class NativeAdAdmobFullBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidleline;
    @NonNull
    public final Button nativeAdCta;
    @NonNull
    public final RoundedImageView nativeAdIconImage;
    /**
     * The main media view is a MediaLayout from the MoPub native ads library, not a plain
     * ImageView.
     */
    @NonNull
    public final MediaLayout nativeAdMainImage;
    @NonNull
    public final TextView nativeAdSubtitle;
    @NonNull
    public final TextView nativeAdText;
    @NonNull
    public final TextView nativeAdTitle;
    @NonNull
    public final SquaredConstraintLayout nativeOuterView;
    @NonNull
    public final ImageView nativePrivacyInformationIconImage;
    /**
     * The concrete subclass supplies the views in the order this constructor declares.
     * _localFieldCount is the number of observed fields, and NativeAdAdmobFullBindingImpl passes
     * 0.
     */
    protected NativeAdAdmobFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       Guideline guidleline, Button nativeAdCta,
                                       RoundedImageView nativeAdIconImage, MediaLayout nativeAdMainImage,
                                       TextView nativeAdSubtitle, TextView nativeAdText,
                                       TextView nativeAdTitle, SquaredConstraintLayout nativeOuterView,
                                       ImageView nativePrivacyInformationIconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidleline = guidleline;
        this.nativeAdCta = nativeAdCta;
        this.nativeAdIconImage = nativeAdIconImage;
        this.nativeAdMainImage = nativeAdMainImage;
        this.nativeAdSubtitle = nativeAdSubtitle;
        this.nativeAdText = nativeAdText;
        this.nativeAdTitle = nativeAdTitle;
        this.nativeOuterView = nativeOuterView;
        this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
    }
    @NonNull
    public static NativeAdAdmobFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NativeAdAdmobFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout parameters for the inflated outer
        // view but does not receive it as a child.
        return ViewDataBinding.<NativeAdAdmobFullBinding>inflateInternal(inflater, R.layout.native_ad_admob_full, root, attachToRoot, component);
    }
    @NonNull
    public static NativeAdAdmobFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NativeAdAdmobFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the outer view gets no layout parameters from a parent until
        // the caller adds it somewhere.
        return ViewDataBinding.<NativeAdAdmobFullBinding>inflateInternal(inflater, R.layout.native_ad_admob_full, null, false, component);
    }
    public static NativeAdAdmobFullBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NativeAdAdmobFullBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already be the root of a native_ad_admob_full tree; the library's generic
        // ViewDataBinding result is cast to this type.
        return (NativeAdAdmobFullBinding)bind(component, view, R.layout.native_ad_admob_full);
    }
}
