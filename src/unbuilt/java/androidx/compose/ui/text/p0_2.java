/*
 * Casts its two arguments to SaverScope and Locale and returns SaversKt.a0 of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.Locale;

import functions.BinaryFunction;

public final class p0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.a0((SaverScope) obj, (Locale) obj2);
    }
}
