/*
 * A stateless adapter that casts its arguments to a Composer and a boxed Integer before delegating
 * to ComposableSingletons$RecomposerKt.a.
 */
package androidx.compose.runtime;

import functions.Function2;

public final class RecomposerSingletonLambda implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        return ComposableSingletons$RecomposerKt.a((Composer) composerArg, (Integer) changedArg);
    }
}
