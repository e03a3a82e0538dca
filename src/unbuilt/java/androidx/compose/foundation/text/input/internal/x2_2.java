/*
 * Single-argument callback where kind 0 passes a Boolean to TextFieldDecoratorModifierNode.u with
 * the stored node, and any other kind passes a W to k1_2.a with an m1_2 owner.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.W;

public final class x2_2 implements t20.l {
    public final int b;
    public final Object c;

    public x2_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The kind is read on every call, so the owner must match the kind chosen at construction.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.u((TextFieldDecoratorModifierNode) this.c,
                        (Boolean) arg);
            default:
                return com.inmobi.media.k1_2.a((com.inmobi.media.m1_2) this.c, (W) arg);
        }
    }
}
