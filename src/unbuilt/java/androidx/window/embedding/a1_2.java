package androidx.window.embedding;

import com.inmobi.media.F5;
import com.moloco.sdk.acm.http.c_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2;

import kotlin.jvm.functions.Function0;

/**
 * Holds no target. Tags 0 to 2 each pick a static factory, and any other tag falls to the last
 * one.
 */
public final class a1_2 implements Function0 {
    public a1_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.z();
            case 1:
                return c_2.a();
            case 2:
                return b_2.a();
            default:
                return F5.d();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
