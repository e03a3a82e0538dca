/*
 * A no-argument callback dispatching on kind: kind 0 returns ScrollState.a applied to the target,
 * and any other kind treats the target as a b_2 and returns the result of k.v.
 */
package androidx.compose.foundation;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.b_2;

import ja0.k;
import ja0.w1;

import v90.a_2;

public final class c2_2 implements a_2 {

    public final int kind;
    public final Object target;

    public c2_2(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                result = ScrollState.a((ScrollState) this.target);
                break;
            default:
                b_2 template = (b_2) this.target;
                // Each invoke builds a new ja0.h1_2 from the template's h_3 and e.h together with
                // a fresh a_2(3, null), then passes it with template.c, w1.a_2.a and
                // Boolean.FALSE.
                result = k.v(new ja0.h1_2(template.h_3, template.e.h, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2(3, null)), template.c, w1.a_2.a, Boolean.FALSE);
                break;
        }
        return result;
    }
}
