/*
 * Casts its two arguments to SaverScope and SaveableStateHolderImpl and returns
 * SaveableStateHolderImpl.d of them; wrong types throw ClassCastException.
 */
package androidx.compose.runtime.saveable;

import functions.BinaryFunction;

public final class i implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaveableStateHolderImpl.d((SaverScope) obj, (SaveableStateHolderImpl) obj2);
    }
}
