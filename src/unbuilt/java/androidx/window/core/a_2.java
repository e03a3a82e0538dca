/*
 * Function0 whose tag picks the result: tag 0 returns Version.a applied to the held Version, and
 * any other tag returns l0.e of the held l0, computed anew on each invoke.
 */
package androidx.window.core;

import com.chartboost.sdk.impl.l0;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return Version.a((Version) this.c);
            default:
                return l0.e((l0) this.c);
        }
    }

    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
