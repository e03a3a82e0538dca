/*
 * Three-argument function shaped like l0 but without a second flag. It binds a flag, two strings,
 * a Role and three actions, and forwards them with a Modifier, Composer and Integer to
 * ClickableKt.d.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import functions.Function0;
import functions.Function3;

public final class m0_2 implements Function3 {
    public final boolean b;
    public final String c;
    public final Role d;
    public final String e;
    public final Function0 f;
    public final Function0 g;
    public final Function0 h;

    /**
     * secondLabel is taken last here but is passed fourth to ClickableKt.d, right after role and
     * before the three actions.
     */
    public m0_2(boolean flag, String label, Role role, Function0 action, Function0 secondAction, Function0 thirdAction, String secondLabel) {
        this.b = flag;
        this.c = label;
        this.d = role;
        this.e = secondLabel;
        this.f = action;
        this.g = secondAction;
        this.h = thirdAction;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        return ClickableKt.d(this.b, this.c, this.d, this.e, this.f, this.g, this.h, (Modifier) modifier, (Composer) composer, (Integer) changed);
    }
}
