/*
 * Casts its argument to AnnotatedString.Annotation and returns AnnotatedStringKt.e applied to it.
 */
package androidx.compose.ui.text;

import functions.UnaryFunction;

public final class e_2 implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        return AnnotatedStringKt.e((AnnotatedString.Annotation) obj);
    }
}
