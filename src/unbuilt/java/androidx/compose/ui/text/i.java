/*
 * Casts its argument to ParagraphInfo and returns MultiParagraphKt.a applied to it.
 */
package androidx.compose.ui.text;

import functions.UnaryFunction;

public final class i implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        return MultiParagraphKt.a((ParagraphInfo) obj);
    }
}
