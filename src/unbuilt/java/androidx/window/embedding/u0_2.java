/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.c(), 1
 * builds a new AdsSettings around the SettingsHolder instance on each call, and any other tag
 * returns w6_2.a().
 */
package androidx.window.embedding;

import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

import settings.SettingsHolder;

public final class u0_2 implements Function0 {
    public u0_2(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.c();
            case 1:
                return new com.lorrafen.ads.AdsSettings(SettingsHolder.Companion.getInstance());
            default:
                return w6_2.a();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
