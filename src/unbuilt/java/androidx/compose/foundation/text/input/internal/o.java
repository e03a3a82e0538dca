/*
 * Zero-argument supplier with three targets: kind 0 queries a CoreTextFieldSemanticsModifierNode,
 * kind 1 a PassthroughConnectionPool, and any other kind calls createPrimary on a ValueFactory.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.room.coroutines.PassthroughConnectionPool;

import factory.ValueFactory;

import t20.a_2;

public final class o implements a_2 {
    public final int b;
    public final Object c;

    public o(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.j((CoreTextFieldSemanticsModifierNode) this.c);
            case 1:
                return PassthroughConnectionPool.b((PassthroughConnectionPool) this.c);
            default:
                // No result is cached in this class, so each invoke calls createPrimary again.
                return ((ValueFactory) this.c).createPrimary();
        }
    }
}
