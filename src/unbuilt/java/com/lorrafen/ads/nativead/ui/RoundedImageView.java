/*
 * Clips an image view to a rounded rectangle through a view outline on API 21 and above; older
 * versions draw it unclipped.
 */
package com.lorrafen.ads.nativead.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorrafen.ads.R;

/**
 * Create rounded edge corners
 */

public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Outline providers and outline clipping need API 21, so below that the corners stay
        // square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundRectOutlineProvider());
            setClipToOutline(true);
        }
    }

    /**
     * Only created inside the API 21 check in init, which is why the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private class RoundRectOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            // The outline is computed from the view's current width and height, with the corner
            // radius taken from the native_main_image_radius dimension.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.native_main_image_radius));
        }

    }
}
