/*
 * Returns a value chosen by the tag b: tag 0 calls SafeActivityEmbeddingComponentProvider.L on c,
 * and any other tag looks up FirebaseAnalytics for c.
 */
package androidx.window.embedding;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class w1 implements v90.a_2 {
    public final int b;
    public final Object c;

    public w1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // v90.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.L((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                // Here c must be a Context, because the constructor accepts any Object and only
                // this cast checks the type.
                return FirebaseAnalytics.getInstance((Context) this.c);
        }
    }
}
