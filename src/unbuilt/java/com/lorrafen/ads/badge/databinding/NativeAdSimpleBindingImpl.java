/*
 * The concrete binding for the native_ad_simple layout. mapBindings fills a 7-slot array, with
 * slot 0 holding the outer ConstraintLayout and slots 1 to 6 holding the views listed in
 * sViewsWithIds, and the private constructor passes them in the order NativeAdSimpleBinding
 * declares. No variables or observable fields exist, so invalidation only sets a flag that
 * executeBindings clears.
 */
package com.lorrafen.ads.badge.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrafen.ads.badge.R;

public class NativeAdSimpleBindingImpl extends NativeAdSimpleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is taken by the root, so these views use slots 1 to 6 and mapBindings receives a
        // count of 7.
        sViewsWithIds.put(R.id.native_ad_cta, 1);
        sViewsWithIds.put(R.id.native_ad_icon_image, 2);
        sViewsWithIds.put(R.id.native_ad_title, 3);
        sViewsWithIds.put(R.id.native_ad_subtitle, 4);
        sViewsWithIds.put(R.id.native_ad_text, 5);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 6);
    }

    public NativeAdSimpleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NativeAdSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order of cta, icon, subtitle, text and title, so
        // slot 4 comes before slot 5 and slot 3, and each cast must match the view type in the
        // layout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.lorrafen.ads.nativead.ui.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tag that mapBindings used to locate the outer view.
        this.nativeOuterView.setTag(null);
        // Links the root view to this binding; invalidateAll then queues the first and only
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variables exist that would need their own
                // flags.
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
        // Any variable id is accepted and ignored, and true is still returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock shared with invalidateAll, so an
            // invalidation that arrives meanwhile is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
