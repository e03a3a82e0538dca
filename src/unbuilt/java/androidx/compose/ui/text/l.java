/*
 * Casts its two arguments to SaverScope and TextDecoration and returns SaversKt.p of them; wrong
 * types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDecoration;

import functions.BinaryFunction;

public final class l implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.p((SaverScope) obj, (TextDecoration) obj2);
    }
}
