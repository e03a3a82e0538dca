/*
 * A three-argument callback that captures eight values and, on invoke, passes them to
 * ClickableKt.c together with the Modifier, the Composer and an int taken from the arguments.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import v90.a_2;
import v90.q_2;

public final class l0_2 implements q_2 {

    public final boolean enabled;
    public final String label;
    public final Role role;
    public final String description;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final boolean hasDefaultAction;
    public final a_2 onKeyAction;

    /**
     * The parameter order differs from the call order in invoke: here description comes after
     * onKeyAction, but in the forwarded call it follows role, so callers must match arguments by
     * position carefully.
     */
    public l0_2(boolean enabled, String label, Role role, a_2 onClick, a_2 onLongClick, a_2 onKeyAction, String description, boolean hasDefaultAction) {
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.description = description;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.hasDefaultAction = hasDefaultAction;
        this.onKeyAction = onKeyAction;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        Modifier modifier = (Modifier) object;
        Composer composer = (Composer) object2;
        // The third argument is unboxed with intValue, so a null there throws
        // NullPointerException; a wrongly typed Modifier or Composer throws ClassCastException.
        return ClickableKt.c(this.enabled, this.label, this.role, this.description, this.onClick, this.onLongClick, this.hasDefaultAction, this.onKeyAction, modifier, composer, ((Integer) object3).intValue());
    }
}
