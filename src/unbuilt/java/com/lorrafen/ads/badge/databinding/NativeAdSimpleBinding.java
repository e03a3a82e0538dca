/*
 * A base binding for R.layout.native_ad_simple that holds its seven views as final fields and
 * provides inflate and bind factories. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. That overload
 * calls ViewDataBinding.inflateInternal or bind with the layout id, so the concrete binding
 * returned is the one the data binding runtime associates with that layout.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.nativead.ui.RoundedImageView;

public abstract class NativeAdSimpleBinding extends ViewDataBinding {
  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final RoundedImageView nativeAdIconImage;

  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  /**
   * The views arrive already located and cast by the subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected NativeAdSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nativeAdCta, RoundedImageView nativeAdIconImage, TextView nativeAdSubtitle,
      TextView nativeAdText, TextView nativeAdTitle, ConstraintLayout nativeOuterView,
      ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdSubtitle = nativeAdSubtitle;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the root of the returned
    // binding is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the inflated layout and the binding class created for it.
    return ViewDataBinding.<NativeAdSimpleBinding>inflateInternal(inflater, R.layout.native_ad_simple, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is inflated without layout params from a container and stays
    // detached.
    return ViewDataBinding.<NativeAdSimpleBinding>inflateInternal(inflater, R.layout.native_ad_simple, null, false, component);
  }

  public static NativeAdSimpleBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated native_ad_simple layout, because the layout id
    // passed here decides which binding is created for it.
    return (NativeAdSimpleBinding)bind(component, view, R.layout.native_ad_simple);
  }
}
