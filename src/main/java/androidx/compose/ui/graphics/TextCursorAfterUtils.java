/*
 * Finds the next valid cursor position after offset, treating text 0 to contextEnd as
 * left-to-right context; option 0 is Paint.CURSOR_AFTER.
 */
package androidx.compose.ui.graphics;

import android.text.TextPaint;

public final class TextCursorAfterUtils {
    public static int getCursorAfter(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }
}
