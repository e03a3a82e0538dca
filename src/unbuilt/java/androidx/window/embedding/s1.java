/*
 * Function0 whose single held object has a different expected type for each of its five tags: the
 * provider, an HttpClientProvider, rd_2, Fj, or a String, each cast only when invoke runs.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.rd_2;
import com.inmobi.media.Fj;
import com.inmobi.media.xi_2;

import http.HttpClientProvider;
import http.RequestInterceptor;

import kotlin.jvm.functions.Function0;

public final class s1 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.o((SafeActivityEmbeddingComponentProvider) this.c);
            case 1:
                // Each invoke builds a new client from the provider's client builder with a fresh
                // RequestInterceptor added, rather than reusing one built earlier.
                return ((HttpClientProvider) this.c).getClient().newBuilder().addInterceptor(new RequestInterceptor()).build();
            case 2:
                return ((rd_2) this.c).b();
            case 3:
                return Fj.c((Fj) this.c);
            default:
                // Any tag from 4 up, or below 0, treats the held object as a String and passes it
                // to xi_2.m.
                return xi_2.m((String) this.c);
        }
    }

    public s1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
