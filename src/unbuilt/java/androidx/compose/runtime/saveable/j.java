/*
 * Casts its single argument to Map and returns SaveableStateHolderImpl.a applied to it.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import functions.UnaryFunction;

public final class j implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        return SaveableStateHolderImpl.a((Map) obj);
    }
}
