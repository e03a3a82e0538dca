/*
 * A link span drawn without an underline. On click it stores its URL as the clicked view's tag
 * before calling the optional listener, so the listener can read which link was pressed through
 * getTag.
 */
package com.lorrafen.consent.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class URLSpanNoUnderline extends URLSpan {

    @Nullable
    private View.OnClickListener onClickListener;

    public URLSpanNoUnderline(String url, @Nullable View.OnClickListener onClickListener) {
        super(url);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        widget.setTag(getURL());

        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
