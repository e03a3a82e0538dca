/*
 * Binds the views of a native ad layout to typed fields. mapBindings fills a 9-slot array, with
 * slot 0 holding the outer ConstraintLayout and slots 1 to 8 holding the views listed in
 * sViewsWithIds, and the private constructor hands them to NativeAdNormalBinding. No variables or
 * observable fields are bound, so the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears a flag.
 */
package com.lorrafen.ads.badge.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrafen.ads.badge.R;

public class NativeAdNormalBindingImpl extends NativeAdNormalBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are the slot each view takes in the bindings array; the
        // count of 9 passed to mapBindings must exceed the largest slot, 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineMain, 1);
        sViewsWithIds.put(R.id.guidelineIcon, 2);
        sViewsWithIds.put(R.id.native_ad_main_image, 3);
        sViewsWithIds.put(R.id.native_ad_cta, 4);
        sViewsWithIds.put(R.id.native_ad_icon_image, 5);
        sViewsWithIds.put(R.id.native_ad_title, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public NativeAdNormalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdNormalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The arguments follow the superclass
        // parameter order rather than slot order, so slot 2 is passed before slot 1 and slot 5
        // before slot 3.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (com.lorrafen.ads.nativead.ui.HeightToWidthImageView) bindings[5]
            , (com.lorrafen.ads.nativead.ui.NativeAdImageView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tag that mapBindings used to locate the outer view.
        this.nativeOuterView.setTag(null);
        // Ties the root view to this binding so that the data binding runtime can find this object
        // from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variables exist whose changes would need
                // separate flags.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which consumes the flag set above.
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
        // Any variable id is accepted and ignored, and true is still returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock that invalidateAll uses, so a
            // concurrent invalidation is not lost between the two steps; no binding expressions
            // follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
