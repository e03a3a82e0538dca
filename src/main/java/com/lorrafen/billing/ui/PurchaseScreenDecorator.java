package com.lorrafen.billing.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.Serializable;

/**
 * Styles the purchase screen and the details screen; it travels to the screens in their intents.
 */
public abstract class PurchaseScreenDecorator implements Serializable {

    public abstract void process(@NonNull Context context, @NonNull PurchaseScreenHolder holder);

    public abstract void process(@NonNull Context context, @NonNull PurchaseDetailsHolder holder);

    /** Tints [background] with [color], leaving other users of the drawable as they are. */
    protected void tintBackground(@NonNull Context context, @NonNull Drawable background, int color) {
        DrawableCompat.setTint(DrawableCompat.wrap(background.mutate()), color);
    }
}
