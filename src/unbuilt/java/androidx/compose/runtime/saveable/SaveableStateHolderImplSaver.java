/*
 * Adapts SaveableStateHolderImpl.d to a two-argument function, casting its arguments to SaverScope
 * and SaveableStateHolderImpl first.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class SaveableStateHolderImplSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaveableStateHolderImpl.d((SaverScope) scope, (SaveableStateHolderImpl) value);
    }
}
