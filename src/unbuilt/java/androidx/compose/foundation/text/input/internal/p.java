/*
 * Zero-argument supplier where kind 0 calls CoreTextFieldSemanticsModifierNode.h and any other
 * kind calls createSecondary on a ValueFactory owner.
 */
package androidx.compose.foundation.text.input.internal;

import factory.ValueFactory;

import t20.a_2;

public final class p implements a_2 {
    public final int b;
    public final Object c;

    public p(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.h((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // This pairs with o, whose default branch calls createPrimary on the same kind of
                // factory.
                return ((ValueFactory) this.c).createSecondary();
        }
    }
}
