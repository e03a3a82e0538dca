package androidx.window.embedding;

import com.inmobi.media.F5;

import kotlin.jvm.functions.Function0;

public final class g1 implements Function0 {
    public g1(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.m();
            case 1:
                return F5.C();
            case 3:
                return SafeActivityEmbeddingComponentProvider.a();
            default:
                // Tag 2 and tags above 3 land here. Each invoke passes the same thread name again,
                // and nothing is cached.
                return androidx.compose.foundation.g0_2.a("AnrInterceptorThread");
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
