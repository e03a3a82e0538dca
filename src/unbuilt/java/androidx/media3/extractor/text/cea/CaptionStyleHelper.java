/*
 * Static helpers that apply a StyleSpan and map small integer codes to names or to rating styles.
 * Two interface methods delegate: one turns a j entry into a string through g_2.b, and the other
 * rebuilds a Rating from a Bundle.
 */
package androidx.media3.extractor.text.cea;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.adsurge.adn.g.j;
import com.adsurge.adn.h.g_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;

public final class CaptionStyleHelper implements Bundleable.Creator, g_2 {
    /**
     * Changes the builder in place by adding one StyleSpan over start to end, using the given span
     * flags.
     */
    public static void applyStyleSpan(int style, SpannableStringBuilder spannableStringBuilder, int start, int end, int flags) {
        spannableStringBuilder.setSpan(new StyleSpan(style), start, end, flags);
    }

    /**
     * Maps 1 to 5 to "debug", "info", "warning", "error" and "none". Any other level, such as 0,
     * returns the text "null", not a null reference.
     */
    public static String levelName(int level) {
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        if (level != 5) {
                            return "null";
                        }
                        return "none";
                    }
                    return "error";
                }
                return "warning";
            }
            return "info";
        }
        return "debug";
    }

    /**
     * Maps 1 to 5 onto themselves, presetting result to the next candidate before each test. For
     * example, 3 fails the tests for 1 and 2, sets result to 3, matches, and returns 3. Any value
     * outside 1 to 5 reaches throw null, which throws NullPointerException.
     */
    public static int toRatingStyle(int value) {
        if (value != 1) {
            int result = 2;
            if (value != 2) {
                result = 3;
                if (value != 3) {
                    result = 4;
                    if (value != 4) {
                        if (value != 5) {
                            throw null;
                        }
                        return 5;
                    }
                }
            }
            return result;
        }
        return 1;
    }

    @Override // com.adsurge.adn.h.g_2
    public String a(j entry) {
        return g_2.b(entry);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        return Rating.a(bundle);
    }
}
