/*
 * Finds the nearest valid cursor position before offset in left-to-right context 0 to contextEnd;
 * option 2 is Paint.CURSOR_BEFORE.
 */
package androidx.compose.ui.graphics;

import android.text.TextPaint;

public final class TextCursorBeforeUtils {
    public static int getCursorBefore(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }
}
