/*
 * Two-argument function with two bodies: classId 0 saves a FontStyle via SaversKt.m with a
 * SaverScope, and other ids pass a Bundle and a String to Mc.a.
 */
package androidx.compose.ui.text;

import android.os.Bundle;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontStyle;

import com.inmobi.media.Mc;

import kotlin.jvm.functions.Function2;

public final class FontStyleSaver implements Function2 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public FontStyleSaver(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (classId) {
            case 0:
                return SaversKt.m((SaverScope) first, (FontStyle) second);
            default:
                // No null check precedes these casts, so null arguments reach Mc.a unchanged, as
                // casting null succeeds.
                return Mc.a((Bundle) first, (String) second);
        }
    }
}
