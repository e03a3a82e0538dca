/*
 * Holds one touch on an ad view as six immutable ints: the view's position, its height and width,
 * and the touch point. Equality and hashing cover all six fields. copy builds a new instance from
 * six given values, and copy$default lets a caller keep any subset of the current values by
 * setting bits in a mask.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

import androidx.compose.foundation.j1_2;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class AdTouch {
    public static final int STABLE = 0;
    /**
     * Height is declared before width here, in the constructor and in component3/component4, so
     * callers passing positional arguments must keep that order.
     */
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;
    public final int touchX;
    public final int touchY;

    public AdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public final int component1() {
        return viewPositionX;
    }

    public final int component2() {
        return viewPositionY;
    }

    public final int component3() {
        return viewSizeHeight;
    }

    public final int component4() {
        return viewSizeWidth;
    }

    public final int component5() {
        return touchX;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The identity check returns early, and instanceof also rejects null, so the field casts
        // below never see a foreign type.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdTouch)) {
            return false;
        }
        AdTouch touch = (AdTouch) other;
        // Fields are compared with exact int equality in declaration order. Any field added here
        // must also be folded into hashCode to keep equal objects hashing alike.
        if (viewPositionX != touch.viewPositionX) {
            return false;
        }
        if (viewPositionY != touch.viewPositionY) {
            return false;
        }
        if (viewSizeHeight != touch.viewSizeHeight) {
            return false;
        }
        if (viewSizeWidth != touch.viewSizeWidth) {
            return false;
        }
        if (touchX != touch.touchX) {
            return false;
        }
        return touchY == touch.touchY;
    }

    public final int component6() {
        return touchY;
    }

    public final int getTouchX() {
        return touchX;
    }

    public final int getTouchY() {
        return touchY;
    }

    @Override
    public int hashCode() {
        // Each later field is combined with the running value and the multiplier 31 in the same
        // order that equals checks them. The last field, touchY, is added without a further
        // multiplier.
        int hash = Integer.hashCode(viewPositionX) * 31;
        int hashPositionY = j1_2.b(this.viewPositionY, hash, 31);
        int hashSizeHeight = j1_2.b(viewSizeHeight, hashPositionY, 31);
        int hashSizeWidth = j1_2.b(viewSizeWidth, hashSizeHeight, 31);
        int hashTouchX = j1_2.b(touchX, hashSizeWidth, 31);
        return Integer.hashCode(touchY) + hashTouchX;
    }

    public final int getViewPositionX() {
        return viewPositionX;
    }

    public final int getViewPositionY() {
        return viewPositionY;
    }

    public final int getViewSizeHeight() {
        return viewSizeHeight;
    }

    public final int getViewSizeWidth() {
        return viewSizeWidth;
    }

    @Override
    @NotNull
    public String toString() {
        return androidx.activity.a_2.n(new StringBuilder("AdTouch(viewPositionX=").append(viewPositionX).append(", viewPositionY=")
                .append(viewPositionY).append(", viewSizeHeight=").append(viewSizeHeight).append(", viewSizeWidth=").append(viewSizeWidth)
                .append(", touchX=").append(touchX).append(", touchY="), touchY, ')');
    }

    /**
     * Every argument is taken as given, and the receiver is not read, so all six values must be
     * supplied.
     */
    @NotNull
    public final AdTouch copy(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        return new AdTouch(viewPositionX, viewPositionY, viewSizeHeight, viewSizeWidth, touchX, touchY);
    }

    // Each set bit in mask keeps the current value of the matching field
    public static AdTouch copy$default(AdTouch touch, int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth,
                                       int touchX, int touchY, int mask, Object unused) {
        // For example, mask 0x21 sets bits 1 and 0x20, so the result keeps this touch's
        // viewPositionX and touchY and takes the other four values from the arguments. A mask of 0
        // copies nothing from the current touch.
        return touch.copy((mask & 1) != 0 ? touch.viewPositionX : viewPositionX, (mask & 2) != 0 ? touch.viewPositionY : viewPositionY,
                (mask & 4) != 0 ? touch.viewSizeHeight : viewSizeHeight, (mask & 8) != 0 ? touch.viewSizeWidth : viewSizeWidth,
                (mask & 0x10) != 0 ? touch.touchX : touchX, (mask & 0x20) != 0 ? touch.touchY : touchY);
    }
}
