/*
 * Concrete binding for native_ad_admob_full_no_text. mapBindings scans the inflated tree into an
 * eight-slot array holding the root plus seven views found through sViewsWithIds, and the private
 * constructor casts each slot into a base-class field. No variables or observable fields are
 * declared, so the dirty-flag methods only track whether a rebind is pending, and executeBindings
 * clears that state without touching any view.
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

public class NativeAdAdmobFullNoTextBindingImpl extends NativeAdAdmobFullNoTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root outer view, so the listed ids start at 1. The privacy icon
        // takes slot 7 because this layout has no body text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 7);
    }

    /**
     * -1 sets all bits, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public NativeAdAdmobFullNoTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NativeAdAdmobFullNoTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the subtitle comes from
        // slot 6 and the title from slot 5.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.lorrafen.ads.nativead.ui.RoundedImageView) bindings[4]
            , (com.mopub.nativeads.MediaLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.lorrafen.ads.nativead.ui.SquaredConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            );
        this.nativeOuterView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which runs executeBindings to clear the
        // flag.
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
        // This layout has no variables, so any id and value are ignored and the call still returns
        // true.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
