/*
 * A stateless no-argument function that returns whatever SelectionRegistrarKt.a produces on each
 * call.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

public final class SelectionRegistrarProvider implements Function0 {
    public final Object invoke() {
        return SelectionRegistrarKt.a();
    }
}
