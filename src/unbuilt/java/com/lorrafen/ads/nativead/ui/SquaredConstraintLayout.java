/*
 * Makes a ConstraintLayout's height follow its measured width, multiplied by a ratio from XML
 * attributes with a default of 1, which makes the layout square.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.lorrafen.ads.R;

/**
 * ConstraintLayout whose height follows its width
 */

public class SquaredConstraintLayout extends ConstraintLayout {

    private float mWidthToHeightRatio = 1f;

    /**
     * Without attributes the ratio stays at 1, so the height equals the width.
     */
    public SquaredConstraintLayout(Context context) {
        super(context);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SquaredConstraintLayout, defStyle, defStyle);
        mWidthToHeightRatio = a.getFloat(R.styleable.SquaredConstraintLayout_widthToHeightRatio, 1f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 with ratio 0.5 gives an exact height of 150. The width spec is passed
        // through unchanged, and the incoming height spec is ignored.
        int hToWWidthSpec = MeasureSpec.makeMeasureSpec((int) (width * mWidthToHeightRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, hToWWidthSpec);
    }
}
