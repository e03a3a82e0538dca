/*
 * Gives typed access to the views of native_ad_admob_normal. This layout has two guidelines, a
 * title and body text, a text-view call-to-action, an icon and a main media view, but no subtitle.
 * The static inflate and bind methods give the layout id to ViewDataBinding, which creates the
 * concrete subclass and finds the views, and callers use the final public fields. Overloads that
 * leave out the component forward with DataBindingUtil's default component.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.nativead.ui.HeightToWidthImageView;
import com.mopub.nativeads.MediaLayout;

public abstract class NativeAdAdmobNormalBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineIcon;

  @NonNull
  public final Guideline guidelineMain;

  /**
   * The call-to-action is an AppCompatTextView here, not the Button used by the full layouts, so
   * code written against that Button field needs a different type here.
   */
  @NonNull
  public final AppCompatTextView nativeAdCta;

  @NonNull
  public final HeightToWidthImageView nativeAdIconImage;

  @NonNull
  public final MediaLayout nativeAdMainImage;

  @NonNull
  public final AppCompatTextView nativeAdText;

  @NonNull
  public final AppCompatTextView nativeAdTitle;

  /**
   * The outer view is a plain ConstraintLayout in this layout, not the SquaredConstraintLayout
   * used by the full variants.
   */
  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  /**
   * The concrete subclass passes in views it has already found. Each field is final and stays
   * fixed for the life of the binding.
   */
  protected NativeAdAdmobNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineIcon, Guideline guidelineMain, AppCompatTextView nativeAdCta,
      HeightToWidthImageView nativeAdIconImage, MediaLayout nativeAdMainImage,
      AppCompatTextView nativeAdText, AppCompatTextView nativeAdTitle,
      ConstraintLayout nativeOuterView, ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineIcon = guidelineIcon;
    this.guidelineMain = guidelineMain;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdAdmobNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdAdmobNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added under root; when it is false root is only
    // used to build layout parameters for it.
    return ViewDataBinding.<NativeAdAdmobNormalBinding>inflateInternal(inflater, R.layout.native_ad_admob_normal, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdAdmobNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdAdmobNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the outer view's layout_ attributes are not applied and it is
    // not attached.
    return ViewDataBinding.<NativeAdAdmobNormalBinding>inflateInternal(inflater, R.layout.native_ad_admob_normal, null, false, component);
  }

  public static NativeAdAdmobNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdAdmobNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a native_ad_admob_normal tree; the generic binding the
    // library returns is cast to this type.
    return (NativeAdAdmobNormalBinding)bind(component, view, R.layout.native_ad_admob_normal);
  }
}
