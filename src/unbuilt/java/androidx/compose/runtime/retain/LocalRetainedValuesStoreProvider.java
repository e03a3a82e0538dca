/*
 * A no-argument function object whose every call returns LocalRetainedValuesStoreKt.b() unchanged.
 */
package androidx.compose.runtime.retain;

import kotlin.jvm.functions.Function0;

public final class LocalRetainedValuesStoreProvider implements Function0 {
    @Override
    public final Object invoke() {
        return LocalRetainedValuesStoreKt.b();
    }
}
