/*
 * Turns on text-classification output for a platform text-selection request builder by setting its
 * include flag to true.
 */
package androidx.compose.foundation.text.selection;

import android.view.textclassifier.TextSelection;

public final class TextSelectionRequestHelper {
    public static void includeTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }
}
