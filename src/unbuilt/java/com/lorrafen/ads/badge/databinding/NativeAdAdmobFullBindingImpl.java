/*
 * Concrete binding for native_ad_admob_full. The public constructor has mapBindings walk the view
 * tree once and collect the root plus the eight views with ids into a nine-slot array, and the
 * private constructor hands those slots to the base-class fields. The layout declares no variables
 * or observable fields, so the invalidateAll, requestRebind and executeBindings cycle only sets
 * and clears a flag and never changes a view.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.nativead.ui.RoundedImageView;
import com.lorrafen.ads.nativead.ui.SquaredConstraintLayout;
import com.mopub.nativeads.MediaLayout;

public class NativeAdAdmobFullBindingImpl extends NativeAdAdmobFullBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
        // is the SquaredConstraintLayout outer view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll sets the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public NativeAdAdmobFullBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdAdmobFullBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the title is in slot 5, the subtitle in slot 6
        // and the body text in slot 7. A swapped index here would put the wrong TextView in a
        // field.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.lorrafen.ads.nativead.ui.RoundedImageView) bindings[4]
            , (com.mopub.nativeads.MediaLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.lorrafen.ads.nativead.ui.SquaredConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            );
        this.nativeOuterView.setTag(null);
        // setRootTag attaches this binding to the root view, so a later bind on the same view can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock that invalidateAll and
            // hasPendingBindings use, so hasPendingBindings turns false once this has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
