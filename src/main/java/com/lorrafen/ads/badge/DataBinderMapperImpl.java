/*
 * Routes data binding requests for eb_ads_badge_layout to EbAdsBadgeLayoutBindingImpl. The
 * resource id is first mapped to a small constant, and the root view's tag must match
 * "layout/eb_ads_badge_layout_0" before a binding is created. getLayoutId and convertBrIdToString
 * answer the reverse lookups from tag to layout and from id to name. Layouts this mapper does not
 * know give null, and the library base adapters mapper is listed as a dependency.
 */
package com.lorrafen.ads.badge;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrafen.ads.badge.databinding.EbAdsBadgeLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must be above 0, because SparseIntArray.get returns 0 for ids that were never put and the
   * binders treat 0 as "not ours".
   */
  private static final int LAYOUT_EBADSBADGELAYOUT = 1;

  /**
   * Translates resource ids to the small constants the switch statements use. The capacity of 1
   * matches the entry below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.ads.badge.R.layout.eb_ads_badge_layout, LAYOUT_EBADSBADGELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0, so the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Views without a tag are rejected outright, while a tag that does not match below raises
        // IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EBADSBADGELAYOUT: {
          if("layout/eb_ads_badge_layout_0".equals(tag)) {
            return new EbAdsBadgeLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for eb_ads_badge_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the whole array is passed on to the binding.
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

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // Reverse of the resource-id lookup: a known tag gives the layout's resource id, and an
    // unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed so that layouts handled by the base adapters library can be resolved through that
    // mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/eb_ads_badge_layout_0", com.lorrafen.ads.badge.R.layout.eb_ads_badge_layout);
    }
  }
}
