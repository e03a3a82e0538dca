/*
 * Three-argument function that binds an Indication and an InteractionSource. It forwards both,
 * with the call's Modifier, Composer and Integer, to IndicationKt.b.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function3;

public final class c1_2 implements Function3 {
    public final Indication b;
    public final InteractionSource c;

    /**
     * The source is taken first but stored in c, and b holds the indication, which is passed
     * first.
     */
    public c1_2(InteractionSource interactionSource, Indication indication) {
        this.b = indication;
        this.c = interactionSource;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        return IndicationKt.b(this.b, this.c, (Modifier) modifier, (Composer) composer, (Integer) changed);
    }
}
