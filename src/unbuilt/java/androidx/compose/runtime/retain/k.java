/*
 * A Producer that returns RetainedValuesStoreRegistryKt.a() on each call to invoke.
 */
package androidx.compose.runtime.retain;

import functions.Producer;

public final class k implements Producer {
    @Override
    public final Object invoke() {
        return RetainedValuesStoreRegistryKt.a();
    }
}
