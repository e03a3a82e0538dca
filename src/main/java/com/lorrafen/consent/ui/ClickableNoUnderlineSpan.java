/*
 * Marks a span of text as a link that keeps the link colour but has no underline, and forwards
 * clicks to a listener.
 */
package com.lorrafen.consent.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A link without an underline that runs [onClickListener]. */
public class ClickableNoUnderlineSpan extends ClickableSpan {

    @Nullable
    private final View.OnClickListener onClickListener;

    public ClickableNoUnderlineSpan(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null listener leaves the link clickable but doing nothing.
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent applies the link colour and underline first; only the underline is then
        // turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
