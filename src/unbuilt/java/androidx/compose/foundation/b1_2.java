/*
 * No-argument supplier whose mode picks the source. Mode 0 returns IndicationKt.a(), and every
 * other mode, negative ones included, returns b_2.c().
 */
package androidx.compose.foundation;

import com.moloco.sdk.internal.services.encryption.b_2;

import functions.Function0;

public final class b1_2 implements Function0 {
    public final int b;

    public b1_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return IndicationKt.a();
            default:
                return b_2.c();
        }
    }
}
