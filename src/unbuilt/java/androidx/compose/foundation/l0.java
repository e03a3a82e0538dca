/*
 * Three-argument function that binds two flags, two strings, a Role and three Function0 actions.
 * When invoked, it forwards them with a Modifier, a Composer and an Integer to ClickableKt.c.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import functions.Function0;
import functions.Function3;

public final class l0 implements Function3 {
    public final boolean b;
    public final String c;
    public final Role d;
    public final String e;
    public final Function0 f;
    public final Function0 g;
    public final boolean h;
    public final Function0 i;

    /**
     * The constructor order differs from the call order. ClickableKt.c receives flag, label, role,
     * secondLabel, action, secondAction, secondFlag and then thirdAction, so callers must follow
     * this constructor's order.
     */
    public l0(boolean flag, String label, Role role, Function0 action, Function0 secondAction, Function0 thirdAction, String secondLabel, boolean secondFlag) {
        this.b = flag;
        this.c = label;
        this.d = role;
        this.e = secondLabel;
        this.f = action;
        this.g = secondAction;
        this.h = secondFlag;
        this.i = thirdAction;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        return ClickableKt.c(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, (Modifier) modifier, (Composer) composer, (Integer) changed);
    }
}
