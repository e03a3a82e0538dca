/*
 * Function0 that holds no object: tag 0 returns SafeActivityEmbeddingComponentProvider.v(), 1
 * returns com.moloco.sdk.internal.p.b(), 2 returns Unit.INSTANCE, and any other tag returns the
 * ComponentHolder instance.
 */
package androidx.window.embedding;

import component.Component;
import component.ComponentHolder;
import component.DefaultComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class t1 implements Function0 {
    public t1(int i) {
        this.b = i;
    }

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.v();
            case 1:
                return com.moloco.sdk.internal.p.b();
            case 2:
                return Unit.INSTANCE;
            default:
                // The instance is cast to DefaultComponent, so a Component of another
                // implementation fails here with ClassCastException.
                return (DefaultComponent) (Component) ComponentHolder.Companion.getInstance();
        }
    }

    // selects which merged lambda body runs
    public final int b;
}
