/*
 * Casts the first argument to SaverScope and returns SaverKt.a with the second argument passed
 * through uncast.
 */
package androidx.compose.runtime.saveable;

import functions.BinaryFunction;

public final class m implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaverKt.a((SaverScope) obj, obj2);
    }
}
