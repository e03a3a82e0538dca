/*
 * Groups the paints, translucent black colors and color and stop arrays for drawing a shadow.
 * Field initializers set the colors before the constructor body sets up the paints.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class CardShadowPaints {
    public static final int[] cornerColors;
    public static final float[] cornerStops;
    public static final int[] edgeColors;
    public static final float[] edgeStops;

    @NonNull
    public final Paint cornerPaint;

    @NonNull
    public final Paint edgePaint;

    @NonNull
    public final Paint shadowPaint;
    // -16777216 is 0xFF000000, opaque black, so the three colors differ only in alpha: 68, 20 and
    // 0 out of 255.
    public final int shadowEndColor = ColorUtils.setAlphaComponent(-16777216, 0);
    public final int shadowMidColor = ColorUtils.setAlphaComponent(-16777216, 20);
    public final int shadowStartColor = ColorUtils.setAlphaComponent(-16777216, 68);
    public final Paint clearPaint = new Paint();
    public final Path cornerPath = new Path();

    static {
        // Each colors array starts zero-filled and has the same length as its stops array, 4 and
        // 3.
        cornerColors = new int[4];
        cornerStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
        edgeColors = new int[3];
        edgeStops = new float[]{0.0f, 0.5f, 1.0f};
    }

    public CardShadowPaints() {
        Paint paint = new Paint();
        this.shadowPaint = paint;
        // shadowStartColor is already set here because field initializers run before the
        // constructor body.
        paint.setColor(this.shadowStartColor);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; edgePaint copies this paint's flags and FILL style but is a
        // separate object, so later changes to one do not reach the other.
        Paint fillPaint = new Paint(4);
        this.cornerPaint = fillPaint;
        fillPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(fillPaint);
    }
}
