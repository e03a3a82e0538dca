/*
 * Adapts SaveableStateHolderImpl.a to a one-argument function; the argument must be a Map or the
 * cast throws.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SaveableStateHolderRestorer implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaveableStateHolderImpl.a((Map) value);
    }
}
