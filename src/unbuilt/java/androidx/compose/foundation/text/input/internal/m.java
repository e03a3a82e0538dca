/*
 * Zero-argument supplier where kind 0 calls CoreTextFieldSemanticsModifierNode.g on the stored
 * node and any other kind calls Yc.d on a Yc owner.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Yc;

import t20.a_2;

public final class m implements a_2 {
    public final int b;
    public final Object c;

    public m(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        // The owner is cast when invoked, so each caller must pair the kind with the matching
        // owner type.
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                return Yc.d((Yc) this.c);
        }
    }
}
