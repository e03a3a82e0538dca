/*
 * A stateless no-argument function: kind 0 returns one static factory's result, and every other
 * kind returns another's.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

public final class PlatformSelectionBehaviorAction implements Function0 {
    public final int kind;

    public PlatformSelectionBehaviorAction(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            return PlatformSelectionBehaviors_androidKt.a();
        }
        // Reached for any nonzero kind, including negative values.
        return com.moloco.sdk.internal.p.d();
    }
}
