/*
 * An image view that paints a blurred, downscaled copy of its current bitmap as its own
 * background. Each image setter passes the new drawable to processUpdate, which blurs it at once
 * if the view already has a size, or otherwise waits once for the next global layout. The
 * globalLayoutListenerAdded flag keeps at most one listener pending. Detaching from the window
 * clears both the background and the image.
 */
package com.lorrafen.lanvitec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrafen.utils.FastBlur;

public class BluredBgImageView extends AppCompatImageView {
    /**
     * True while a one-shot layout listener is pending; the listener resets it before retrying.
     */
    private boolean globalLayoutListenerAdded;

    public BluredBgImageView(Context context) {
        super(context);
    }

    public BluredBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluredBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the requested type and always applies FIT_CENTER.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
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

    private void processUpdate(Drawable drawable) {
        // A null drawable or a missing or recycled bitmap stops here, so clearing the image leaves
        // the current background in place.
        if (isRecycledBitmap(drawable)) {
            return;
        }
        if (isMeasured()) {
            // Drawables that are not BitmapDrawable, such as vector or color drawables, get no
            // blurred background.
            if (drawable instanceof BitmapDrawable) {
                Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                Bitmap blurredBitmap = blurIt(originalBitmap);
                setBackground(new BitmapDrawable(getResources(), blurredBitmap));
            }
        } else {
            if (globalLayoutListenerAdded) {
                return;
            }
            globalLayoutListenerAdded = true;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs only once, then re-reads the
                    // drawable in case it changed while waiting.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    globalLayoutListenerAdded = false;
                    processUpdate(getDrawable());
                }
            });
        }
    }

    private boolean isRecycledBitmap(Drawable drawable) {
        if (drawable == null) {
            return true;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return (bitmap == null || bitmap.isRecycled());
        }
        // There is no way to check recycle state for other drawable types
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        freeMemory();
    }

    /**
     * setImageDrawable(null) re-enters processUpdate, which returns early at the null check.
     */
    private void freeMemory() {
        setBackground(null);
        setImageDrawable(null);
    }

    private boolean isMeasured() {
        // A zero width or height means layout has not run yet.
        return getMeasuredWidth() != 0 && getMeasuredHeight() != 0;
    }

    /**
     * Scales the bitmap to one eighth of the view's measured size, so an 800x600 view gives a
     * 100x75 bitmap, then blurs it with radius 25; the smaller bitmap keeps the blur cheap.
     */
    private Bitmap blurIt(Bitmap bmp) {
        float scaleFactor = 8;

        Bitmap overlay;
        overlay = Bitmap.createScaledBitmap(bmp,
                (int) (getMeasuredWidth() / scaleFactor),
                (int) (getMeasuredHeight() / scaleFactor),
                true);

        Bitmap bitmap = FastBlur.doBlur(overlay, 25, false);

        overlay.recycle();

        return bitmap;
    }
}
