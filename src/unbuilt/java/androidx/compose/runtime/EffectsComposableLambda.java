/*
 * Captures composable content and its changed-flags integer. On invocation it passes both, with
 * the runtime composer and the newly supplied flags, to EffectsKt.a. The constructor takes changed
 * before content.
 */
package androidx.compose.runtime;

import functions.Function2;

public final class EffectsComposableLambda implements Function2 {
    public final Function2 content;
    public final int changed;

    public EffectsComposableLambda(int changed, Function2 content) {
        this.content = content;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        return EffectsKt.a(this.content, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
    }
}
