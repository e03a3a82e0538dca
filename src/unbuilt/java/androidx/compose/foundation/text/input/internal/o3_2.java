/*
 * Zero-argument supplier where kind 0 calls TextFieldDecoratorModifierNode.o on the stored node
 * and any other kind passes its owner to a static g in another package.
 */
package androidx.compose.foundation.text.input.internal;

import t20.a_2;

public final class o3_2 implements a_2 {
    public final int b;
    public final Object c;

    public o3_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        // Only kind 0 is tested, so every other value, negatives included, takes the default
        // branch.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.o((TextFieldDecoratorModifierNode) this.c);
            default:
                return com.chartboost.sdk.impl.l0.g((com.chartboost.sdk.impl.l0) this.c);
        }
    }
}
