/*
 * A stateless supplier that returns whatever
 * ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a produces on each call.
 */
package androidx.compose.runtime;

import functions.Function0;

public final class MonotonicFrameClockSupplier implements Function0 {
    @Override // functions.Function0
    public final Object invoke() {
        return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
