/*
 * A stateless two-argument adapter that casts its arguments to a Composer and a boxed Integer,
 * then delegates to ComposableSingletons$CompositionKt.a.
 */
package androidx.compose.runtime;

import functions.Function2;

public final class CompositionDefaultLambda implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        return ComposableSingletons$CompositionKt.a((Composer) composerArg, (Integer) changedArg);
    }
}
