/*
 * Image view that shows its image fit-centred and, once it has a measured size, sets a small
 * blurred copy of a bitmap image as its background. Each image setter calls processUpdate, which
 * either blurs now or waits for the next global layout. Detaching clears both the background and
 * the image.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.utils.FastBlur;

/**
 * Image view that always fits its image to center and puts a blurred copy of it as background
 */

public class NativeAdImageView extends RoundedImageView {

    public NativeAdImageView(Context context) {
        super(context);
    }

    public NativeAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested scale type is replaced with FIT_CENTER, including one applied from XML
        // during construction.
        super.setScaleType(ScaleType.FIT_CENTER);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        processUpdate(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        processUpdate(getDrawable());
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        processUpdate(getDrawable());
    }

    //try create blurred background
    private void processUpdate(Drawable drawable) {
        // A null drawable counts as recycled, so clearing the image, as freeMemory does, returns
        // here and registers no layout listener.
        if (isRecycledBitmap(drawable)) {
            AdLog.d(LogTag.NATIVE, "NativeAdiv. Bitmap is recycled. Ignore " + this);
            return;
        }

        // The blurred bitmap is sized from the measured view, so an unmeasured view defers the
        // work to the next global layout.
        if (isMeasured()) {
            AdLog.d(LogTag.NATIVE, "NativeAdiv. Preparing bg. " + this);
            if (drawable instanceof BitmapDrawable) {
                // Only bitmap drawables get a blurred background; other drawable types leave the
                // background unchanged.
                Bitmap bitmap = blurIt(((BitmapDrawable) drawable).getBitmap());
                if (bitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AdLog.d(LogTag.NATIVE, "NativeAdiv. OnGlobalLayout. " + this);
                    // The listener removes itself, so it runs once per deferral, and it re-reads
                    // the current drawable, which may have changed since registration.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    processUpdate(getDrawable());
                }
            });
        }
    }

    /**
     * Prevent loading recycled bitmaps.
     */
    private boolean isRecycledBitmap(Drawable drawable) {
        if (drawable == null) {
            return true;
        }

        if (drawable instanceof BitmapDrawable) {
            @Nullable
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap == null || bitmap.isRecycled();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        freeMemory();
    }


    /**
     * Do recycle resources
     */
    private void freeMemory() {
        AdLog.d(LogTag.NATIVE, "NativeAdiv. Resource cleared");
        // The background is cleared first; setImageDrawable(null) then calls processUpdate with
        // null, which returns early.
        setBackground(null);
        setImageDrawable(null);
    }

    private boolean isMeasured() {
        return getMeasuredWidth() != 0 && getMeasuredHeight() != 0;
    }

    @Nullable
    private Bitmap blurIt(Bitmap bit) {
        long before = SystemClock.elapsedRealtime();
        // The copy is scaled to one eighth of the measured size before blurring with radius 25.
        // For example, a 400x300 view gives a 50x37 bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(bit, (int) (getMeasuredWidth()/8.0f), (int) (getMeasuredHeight()/8.0f), true);
        Bitmap blur = null;
        try {
            blur = FastBlur.doBlur(scaled, 25, false);
        } catch (Exception e) {
            AdLog.e(LogTag.NATIVE, "Error on blurring Bitmap", e);
        }
        scaled.recycle();

        AdLog.i(LogTag.NATIVE, "Blur time " + (SystemClock.elapsedRealtime() - before));
        return blur;
    }
}
