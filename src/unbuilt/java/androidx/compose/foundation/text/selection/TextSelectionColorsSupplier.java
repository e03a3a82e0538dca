/*
 * A stateless no-argument supplier: kind 0 returns TextSelectionColorsKt.a(), and every other kind
 * returns another static factory's result.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

public final class TextSelectionColorsSupplier implements Function0 {
    public final int kind;

    public TextSelectionColorsSupplier(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            return TextSelectionColorsKt.a();
        }
        return com.moloco.sdk.service_locator.a_2.g_2.d();
    }
}
