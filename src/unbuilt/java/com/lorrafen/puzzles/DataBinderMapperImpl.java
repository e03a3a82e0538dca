/*
 * Maps layout resource ids and root view tags to generated binding classes for eleven native ad
 * layouts. getDataBinder translates the resource id into a private index from 1 to 11, then checks
 * that the view's tag equals "layout/<name>_0" before constructing the matching binding.
 * getLayoutId maps the other way, from tag string to resource id, and convertBrIdToString resolves
 * binding variable ids. collectDependencies lists the mappers of other modules.
 */
package com.lorrafen.puzzles;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrafen.puzzles.databinding.NativeAdAdmobFullBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdAdmobFullNoTextBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdAdmobNormalBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFbFullBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFbFullNoTextBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFbNormalBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFbSimpleBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFullBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdFullNoTextBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdNormalBindingImpl;
import com.lorrafen.puzzles.databinding.NativeAdSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, which getDataBinder
   * treats as not handled here.
   */
  private static final int LAYOUT_NATIVEADADMOBFULL = 1;

  private static final int LAYOUT_NATIVEADADMOBFULLNOTEXT = 2;

  private static final int LAYOUT_NATIVEADADMOBNORMAL = 3;

  private static final int LAYOUT_NATIVEADFBFULL = 4;

  private static final int LAYOUT_NATIVEADFBFULLNOTEXT = 5;

  private static final int LAYOUT_NATIVEADFBNORMAL = 6;

  private static final int LAYOUT_NATIVEADFBSIMPLE = 7;

  private static final int LAYOUT_NATIVEADFULL = 8;

  private static final int LAYOUT_NATIVEADFULLNOTEXT = 9;

  private static final int LAYOUT_NATIVEADNORMAL = 10;

  private static final int LAYOUT_NATIVEADSIMPLE = 11;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_admob_full, LAYOUT_NATIVEADADMOBFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_admob_full_no_text, LAYOUT_NATIVEADADMOBFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_admob_normal, LAYOUT_NATIVEADADMOBNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_fb_full, LAYOUT_NATIVEADFBFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_fb_full_no_text, LAYOUT_NATIVEADFBFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_fb_normal, LAYOUT_NATIVEADFBNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_fb_simple, LAYOUT_NATIVEADFBSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_full, LAYOUT_NATIVEADFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_full_no_text, LAYOUT_NATIVEADFULLNOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_normal, LAYOUT_NATIVEADNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_simple, LAYOUT_NATIVEADSIMPLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.native_ad_admob_full gives 1, so the tag must equal
    // "layout/native_ad_admob_full_0" or an IllegalArgumentException names the tag received; an
    // unknown layout gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag fails with RuntimeException before any layout-specific check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NATIVEADADMOBFULL: {
          if ("layout/native_ad_admob_full_0".equals(tag)) {
            return new NativeAdAdmobFullBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADADMOBFULLNOTEXT: {
          if ("layout/native_ad_admob_full_no_text_0".equals(tag)) {
            return new NativeAdAdmobFullNoTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADADMOBNORMAL: {
          if ("layout/native_ad_admob_normal_0".equals(tag)) {
            return new NativeAdAdmobNormalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_admob_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBFULL: {
          if ("layout/native_ad_fb_full_0".equals(tag)) {
            return new NativeAdFbFullBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBFULLNOTEXT: {
          if ("layout/native_ad_fb_full_no_text_0".equals(tag)) {
            return new NativeAdFbFullNoTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBNORMAL: {
          if ("layout/native_ad_fb_normal_0".equals(tag)) {
            return new NativeAdFbNormalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFBSIMPLE: {
          if ("layout/native_ad_fb_simple_0".equals(tag)) {
            return new NativeAdFbSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFULL: {
          if ("layout/native_ad_full_0".equals(tag)) {
            return new NativeAdFullBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFULLNOTEXT: {
          if ("layout/native_ad_full_no_text_0".equals(tag)) {
            return new NativeAdFullNoTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full_no_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADNORMAL: {
          if ("layout/native_ad_normal_0".equals(tag)) {
            return new NativeAdNormalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADSIMPLE: {
          if ("layout/native_ad_simple_0".equals(tag)) {
            return new NativeAdSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts this only requires the first view to carry a tag; no multi-view binding is
    // built for any of them, so the result is null either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unregistered tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorrafen.ads.badge.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in nested holder classes so each table is built only when first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Mirrors INTERNAL_LAYOUT_ID_LOOKUP but is keyed by tag string, with the same eleven layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/native_ad_admob_full_0", R.layout.native_ad_admob_full);
      sKeys.put("layout/native_ad_admob_full_no_text_0", R.layout.native_ad_admob_full_no_text);
      sKeys.put("layout/native_ad_admob_normal_0", R.layout.native_ad_admob_normal);
      sKeys.put("layout/native_ad_fb_full_0", R.layout.native_ad_fb_full);
      sKeys.put("layout/native_ad_fb_full_no_text_0", R.layout.native_ad_fb_full_no_text);
      sKeys.put("layout/native_ad_fb_normal_0", R.layout.native_ad_fb_normal);
      sKeys.put("layout/native_ad_fb_simple_0", R.layout.native_ad_fb_simple);
      sKeys.put("layout/native_ad_full_0", R.layout.native_ad_full);
      sKeys.put("layout/native_ad_full_no_text_0", R.layout.native_ad_full_no_text);
      sKeys.put("layout/native_ad_normal_0", R.layout.native_ad_normal);
      sKeys.put("layout/native_ad_simple_0", R.layout.native_ad_simple);
    }
  }
}
