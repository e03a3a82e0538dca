/*
 * Places a countdown badge over an Activity's content. show() attaches this layout to the Activity
 * root FrameLayout at a top-start offset, starts the ring and the text countdowns with the same
 * number of seconds, and sets the badge image. hide() detaches it again. VIEW_ID is both this
 * view's id and the key used to detect a badge that is already attached, so a root gets at most
 * one badge.
 */
package com.lorrafen.ads.badge.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrafen.ads.badge.databinding.EbAdsBadgeLayoutBinding;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.ads.badge.utils.ActivityUtils;

public class AdsBadgeView extends ConstraintLayout {

    /**
     * findViewById searches the whole root tree for this id, so any view there that already
     * carries it also stops a new badge from being added.
     */
    public static final int VIEW_ID = 990;
    private EbAdsBadgeLayoutBinding mBinding;

    public AdsBadgeView(@NonNull Context context) {
        super(context);
        init();
    }

    public AdsBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setId(VIEW_ID);
        // Inflates the layout with this view as parent and attaches it, so every constructor
        // leaves mBinding set before setTypeface or show can use it.
        mBinding = EbAdsBadgeLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setTypeface(Typeface typeface) {
        mBinding.tvCountdown.setTypeface(typeface);
        mBinding.tvAdLabel.setTypeface(typeface);
    }

    public void show(@NonNull Activity activity,
                     @DrawableRes int resId,
                     int leftMargin,
                     int topMargin,
                     int refreshTimeoutSec) {

        // The countdowns and the image below are still applied when the add is skipped because a
        // view with VIEW_ID is already present.
        addViewToActivityRoot(activity, generateLayoutParams(leftMargin, topMargin));
        // Both countdowns get the same value: for example, 30 fills the ring over 30,000 ms while
        // the text steps from 30s down to 0s.
        mBinding.pbCircular.startCountdown(refreshTimeoutSec);
        mBinding.tvCountdown.startCountdown(refreshTimeoutSec);
        mBinding.ivBadge.setImageResource(resId);
    }

    public void hide() {
        removeViewFromActivityRoot();
    }

    private void addViewToActivityRoot(@NonNull Activity activity, @NonNull FrameLayout.LayoutParams layoutParams) {
        final FrameLayout rootLayout = ActivityUtils.getActivityRootLayout(activity);
        // A null root from ActivityUtils leaves the badge detached without any error.
        if (rootLayout != null) {
            final View badgeView = rootLayout.findViewById(VIEW_ID);
            if (badgeView == null) {
                rootLayout.addView(this, layoutParams);

                AdsBadgeLog.d("Add AdsBadgeView to layout: %d", rootLayout.getChildCount());
            }
        }
    }

    private void removeViewFromActivityRoot() {
        // When the view is not attached, the parent is null and nothing happens.
        final FrameLayout parent = (FrameLayout) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Reports the badge as shown whenever it has a parent, whatever the visibility of this view or
     * its ancestors.
     */
    @Override
    public boolean isShown() {
        return getParent() != null;
    }

    private FrameLayout.LayoutParams generateLayoutParams(int leftMargin, int topMargin) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Anchors the badge to the top-start corner of the root, so the margins act as an offset
        // from that corner; for example, (16, 48) in a left-to-right layout puts it 16 px in and
        // 48 px down.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        return layoutParams;
    }
}
