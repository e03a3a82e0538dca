/*
 * Saves a value within a SaverScope, with the mode choosing which saver handles it.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.SpanStyle;

import t20.p;

public final class LazySaverDispatcher implements p {
    public final int mode;

    public LazySaverDispatcher(int i) {
        this.mode = i;
    }

    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        SaverScope scope = (SaverScope) obj;
        // Mode 0 treats the second argument as a LazyGridState and passes it with the scope to the
        // companion's b; any other mode treats it as a SpanStyle for SaversKt.j.
        switch (mode) {
            case 0:
                return ((LazyGridState.Companion) null).b(scope, (LazyGridState) obj2);
            default:
                SpanStyle spanStyle = (SpanStyle) obj2;
                return SaversKt.j(scope, spanStyle);
        }
    }
}
