/*
 * Chooses between two no-argument calls using the int b fixed at construction.
 */
package androidx.window.embedding;

import com.inmobi.media.La;

public final class q1_2 implements v90.a_2 {
    public final int b;

    public q1_2(int i) {
        this.b = i;
    }

    @Override // v90.a_2
    public final Object invoke() {
        // Tag 0 returns SafeActivityEmbeddingComponentProvider.X(), and every other value returns
        // La.a().
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.X();
            default:
                return La.a();
        }
    }
}
