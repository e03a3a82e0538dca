/*
 * A no-argument function object that picks its result by classId: 0 returns
 * ManagedRetainedValuesStoreKt.a(), and any other value builds a Gson.
 */
package androidx.compose.runtime.retain;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

public final class ManagedRetainedValuesFactory implements Function0 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public ManagedRetainedValuesFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return ManagedRetainedValuesStoreKt.a();
            // Every nonzero id, negatives included, lands here, so each call creates a new Gson
            // instead of sharing one.
            default:
                return new Gson();
        }
    }
}
