/*
 * Makes an image view's width follow its measured height, multiplied by a ratio from XML
 * attributes with a default of 1.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorrafen.ads.R;

/**
 * ImageView whose width follows its height
 */

public class HeightToWidthImageView extends RoundedImageView {

    private float mHeightToWidthRatio = 1f;

    /**
     * Without attributes the ratio stays at its default of 1, which makes the view square.
     */
    public HeightToWidthImageView(Context context) {
        super(context);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeightToWidthImageView, defStyle, defStyle);
        mHeightToWidthRatio = a.getFloat(R.styleable.HeightToWidthImageView_heightToWidthRatio, 1f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 200 with ratio 1.5 gives an exact width of 300. The incoming width spec
        // is ignored, and only the size part of the height spec is used, whatever its mode.
        int hToWWidthSpec = MeasureSpec.makeMeasureSpec((int) (height * mHeightToWidthRatio), MeasureSpec.EXACTLY);
        super.onMeasure(hToWWidthSpec, heightMeasureSpec);
    }
}
