/*
 * Binds a RememberManager and a SlotWriter so that a caller supplying an index and a value can run
 * ComposerImplKt.b on them. The index arrives boxed and is unboxed before the call, so a null
 * index throws NullPointerException.
 */
package androidx.compose.runtime;

import functions.Function2;

public final class ComposerImplRememberLambda implements Function2 {
    public final RememberManager rememberManager;
    public final SlotWriter slotWriter;

    public ComposerImplRememberLambda(SlotWriter slotWriter, RememberManager rememberManager) {
        this.rememberManager = rememberManager;
        this.slotWriter = slotWriter;
    }

    @Override // functions.Function2
    public final Object invoke(Object indexArg, Object value) {
        return ComposerImplKt.b(this.rememberManager, this.slotWriter, ((Integer) indexArg).intValue(), value);
    }
}
