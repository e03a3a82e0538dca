/*
 * Zero-argument supplier where kind 0 calls CoreTextFieldSemanticsModifierNode.k on the stored
 * node and any other kind passes its owner to b_2$a.a.
 */
package androidx.compose.foundation.text.input.internal;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2$a;

import t20.a_2;

public final class y_2 implements a_2 {
    public final int b;
    public final Object c;

    public y_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.k((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // This is the single-argument a, which takes a b_2 owner; u calls a two-argument a
                // of the same class with a File.
                return b_2$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2) this.c);
        }
    }
}
