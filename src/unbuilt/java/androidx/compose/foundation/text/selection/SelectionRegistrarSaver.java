/*
 * Adapts a static saver helper to Function2 by casting the arguments to a SaverScope and a
 * SelectionRegistrarImpl.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class SelectionRegistrarSaver implements Function2 {
    public final Object invoke(Object scope, Object registrar) {
        return SelectionRegistrarImpl.d((SaverScope) scope, (SelectionRegistrarImpl) registrar);
    }
}
