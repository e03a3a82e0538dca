package com.lorrafen.ads.badge;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrafen.ads.badge.databinding.EbAdsBadgeLayoutBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdAdmobFullBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdAdmobFullNoTextBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdAdmobNormalBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFbFullBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFbFullNoTextBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFbNormalBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFbSimpleBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFullBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdFullNoTextBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdNormalBindingImpl;
import com.lorrafen.ads.badge.databinding.NativeAdSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves data-binding classes for this module's layouts. A new layout needs a LAYOUT_ constant,
 * an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case and an InnerLayoutIdLookup tag, all kept in
 * step.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an unknown key. Both
   * getDataBinder methods treat 0 as "not a layout of this module".
   */
  private static final int LAYOUT_EBADSBADGELAYOUT = 1;

  private static final int LAYOUT_NATIVEADADMOBFULL = 2;

  private static final int LAYOUT_NATIVEADADMOBFULLNOTEXT = 3;

  private static final int LAYOUT_NATIVEADADMOBNORMAL = 4;

  private static final int LAYOUT_NATIVEADFBFULL = 5;

  private static final int LAYOUT_NATIVEADFBFULLNOTEXT = 6;

  private static final int LAYOUT_NATIVEADFBNORMAL = 7;

  private static final int LAYOUT_NATIVEADFBSIMPLE = 8;

  private static final int LAYOUT_NATIVEADFULL = 9;

  private static final int LAYOUT_NATIVEADFULLNOTEXT = 10;

  private static final int LAYOUT_NATIVEADNORMAL = 11;

  private static final int LAYOUT_NATIVEADSIMPLE = 12;

  /**
   * Translates resource ids to the small constants the switch statements use. The capacity of 12
   * matches the entries below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.eb_ads_badge_layout, LAYOUT_EBADSBADGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_admob_full, LAYOUT_NATIVEADADMOBFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_admob_full_no_text, LAYOUT_NATIVEADADMOBFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_admob_normal, LAYOUT_NATIVEADADMOBNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_fb_full, LAYOUT_NATIVEADFBFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_fb_full_no_text, LAYOUT_NATIVEADFBFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_fb_normal, LAYOUT_NATIVEADFBNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_fb_simple, LAYOUT_NATIVEADFBSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_full, LAYOUT_NATIVEADFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_full_no_text, LAYOUT_NATIVEADFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_normal, LAYOUT_NATIVEADNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.native_ad_simple, LAYOUT_NATIVEADSIMPLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layout ids from outside this module give 0 and fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EBADSBADGELAYOUT: {
          // The tag must match exactly, and a known layout with any other tag throws. This
          // layout's binding takes a View array, so the single view is wrapped.
          if("layout/eb_ads_badge_layout_0".equals(tag)) {
            return new EbAdsBadgeLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for eb_ads_badge_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADADMOBFULL: {
          if("layout/native_ad_admob_full_0".equals(tag)) {
            return new NativeAdAdmobFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADADMOBFULLNOTEXT: {
          if("layout/native_ad_admob_full_no_text_0".equals(tag)) {
            return new NativeAdAdmobFullNoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADADMOBNORMAL: {
          if("layout/native_ad_admob_normal_0".equals(tag)) {
            return new NativeAdAdmobNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBFULL: {
          if("layout/native_ad_fb_full_0".equals(tag)) {
            return new NativeAdFbFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBFULLNOTEXT: {
          if("layout/native_ad_fb_full_no_text_0".equals(tag)) {
            return new NativeAdFbFullNoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBNORMAL: {
          if("layout/native_ad_fb_normal_0".equals(tag)) {
            return new NativeAdFbNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBSIMPLE: {
          if("layout/native_ad_fb_simple_0".equals(tag)) {
            return new NativeAdFbSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFULL: {
          if("layout/native_ad_full_0".equals(tag)) {
            return new NativeAdFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFULLNOTEXT: {
          if("layout/native_ad_full_no_text_0".equals(tag)) {
            return new NativeAdFullNoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADNORMAL: {
          if("layout/native_ad_normal_0".equals(tag)) {
            return new NativeAdNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADSIMPLE: {
          if("layout/native_ad_simple_0".equals(tag)) {
            return new NativeAdSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Only eb_ads_badge_layout is handled from a view array. The other known layouts return null
   * here and are bound only through the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EBADSBADGELAYOUT: {
          if("layout/eb_ads_badge_layout_0".equals(tag)) {
            return new EbAdsBadgeLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for eb_ads_badge_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the tag strings: returns the layout resource id, or 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets layouts of the base adapters module resolve through this mapper as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use, so each table is built only when a lookup
   * first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/eb_ads_badge_layout_0", com.lorrafen.ads.badge.R.layout.eb_ads_badge_layout);
      sKeys.put("layout/native_ad_admob_full_0", com.lorrafen.ads.badge.R.layout.native_ad_admob_full);
      sKeys.put("layout/native_ad_admob_full_no_text_0", com.lorrafen.ads.badge.R.layout.native_ad_admob_full_no_text);
      sKeys.put("layout/native_ad_admob_normal_0", com.lorrafen.ads.badge.R.layout.native_ad_admob_normal);
      sKeys.put("layout/native_ad_fb_full_0", com.lorrafen.ads.badge.R.layout.native_ad_fb_full);
      sKeys.put("layout/native_ad_fb_full_no_text_0", com.lorrafen.ads.badge.R.layout.native_ad_fb_full_no_text);
      sKeys.put("layout/native_ad_fb_normal_0", com.lorrafen.ads.badge.R.layout.native_ad_fb_normal);
      sKeys.put("layout/native_ad_fb_simple_0", com.lorrafen.ads.badge.R.layout.native_ad_fb_simple);
      sKeys.put("layout/native_ad_full_0", com.lorrafen.ads.badge.R.layout.native_ad_full);
      sKeys.put("layout/native_ad_full_no_text_0", com.lorrafen.ads.badge.R.layout.native_ad_full_no_text);
      sKeys.put("layout/native_ad_normal_0", com.lorrafen.ads.badge.R.layout.native_ad_normal);
      sKeys.put("layout/native_ad_simple_0", com.lorrafen.ads.badge.R.layout.native_ad_simple);
    }
  }
}
