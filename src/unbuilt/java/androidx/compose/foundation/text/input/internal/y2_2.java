/*
 * Zero-argument supplier where kind 0 calls TextFieldDecoratorModifierNode.i on the stored node
 * and any other kind passes a State owner to v_2$a.a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.State;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2$a;

import t20.a_2;

public final class y2_2 implements a_2 {
    public final int b;
    public final Object c;

    public y2_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.i((TextFieldDecoratorModifierNode) this.c);
            default:
                // The State is handed on as is; this class never reads its value itself.
                return v_2$a.a((State) this.c);
        }
    }
}
