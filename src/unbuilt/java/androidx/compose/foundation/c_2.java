/*
 * No-argument function holding one object and a mode. Each call casts the object to the type the
 * mode names and returns that type's static helper result on it.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.ComposerImpl;

import com.chartboost.sdk.impl.qj_2;
import com.chartboost.sdk.impl.xk_2;
import com.inmobi.media.Fj;

import functions.Function0;

public final class c_2 implements Function0 {
    public final int b;
    public final Object c;

    public c_2(Object obj, int mode) {
        this.b = mode;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 3 expect AbstractClickableNode, ComposerImpl, a_2 and xk_2 in that order. Any
        // other value, negatives included, expects an Fj.
        switch (this.b) {
            case 0:
                return AbstractClickableNode.b((AbstractClickableNode) this.c);
            case 1:
                return ComposerImpl.b((ComposerImpl) this.c);
            case 2:
                return com.moloco.sdk.internal.ilrd.provider.a_2.c((com.moloco.sdk.internal.ilrd.provider.a_2) this.c);
            case 3:
                return qj_2.a((xk_2) this.c);
            default:
                return Fj.m((Fj) this.c);
        }
    }
}
