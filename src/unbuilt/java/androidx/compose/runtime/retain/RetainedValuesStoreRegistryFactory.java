/*
 * A no-argument function object keyed by classId: 0 returns RetainedValuesStoreRegistryKt.a(), and
 * every other id returns d.a() from another package.
 */
package androidx.compose.runtime.retain;

import kotlin.jvm.functions.Function0;

public final class RetainedValuesStoreRegistryFactory implements Function0 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public RetainedValuesStoreRegistryFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return RetainedValuesStoreRegistryKt.a();
            // Any id other than 0, negatives included, takes this branch.
            default:
                return com.moloco.sdk.service_locator.a_2.d.a();
        }
    }
}
