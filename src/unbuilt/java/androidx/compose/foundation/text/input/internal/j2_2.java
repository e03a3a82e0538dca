/*
 * Zero-argument supplier where kind 0 calls LegacyTextInputMethodRequest.a on the stored owner and
 * any other kind calls the static c of a different helper class.
 */
package androidx.compose.foundation.text.input.internal;

import t20.a_2;

public final class j2_2 implements a_2 {
    public final int b;
    public final Object c;

    public j2_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        // The owner is cast only when invoked, so an owner of the wrong type for its kind fails
        // here with ClassCastException.
        switch (this.b) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.c);
            default:
                return com.chartboost.sdk.impl.i2_2.c((com.chartboost.sdk.impl.i2_2) this.c);
        }
    }
}
