/*
 * Casts its argument to ParagraphInfo and returns MultiParagraphKt.a of it.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class ParagraphInfoUnwrapper implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return MultiParagraphKt.a((ParagraphInfo) value);
    }
}
