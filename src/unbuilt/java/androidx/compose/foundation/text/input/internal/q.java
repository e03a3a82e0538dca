/*
 * Zero-argument supplier where kind 0 calls CoreTextFieldSemanticsModifierNode.m on the stored
 * node and any other kind passes the owner to zg_2.a.
 */
package androidx.compose.foundation.text.input.internal;

import com.chartboost.sdk.impl.zg_2;

import t20.a_2;

public final class q implements a_2 {
    public final int b;
    public final Object c;

    public q(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.m((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // The default branch casts the owner to the q1 type from another package, not to
                // the q1 class in this package.
                return zg_2.a((com.chartboost.sdk.impl.q1) this.c);
        }
    }
}
