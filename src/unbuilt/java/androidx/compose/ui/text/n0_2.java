/*
 * Casts its two arguments to SaverScope and LocaleList and returns SaversKt.M of them; wrong types
 * throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.LocaleList;

import functions.BinaryFunction;

public final class n0_2 implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.M((SaverScope) obj, (LocaleList) obj2);
    }
}
