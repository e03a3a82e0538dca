/*
 * A no-argument function keyed by kind: kind 0 forwards a TextFieldSelectionManager to a static
 * helper, and any other kind runs an exit sequence on an ExitHandler target.
 */
package androidx.compose.foundation.text.selection;

import android.os.Process;

import app.ExitHandler;

import core.UnitValue;

import kotlin.jvm.functions.Function0;

public final class SelectionStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionStateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TextFieldSelectionManagerKt.b((TextFieldSelectionManager) target);
            default:
                // Lets the handler release its store, then terminates the current process.
                ((ExitHandler) target).component.store.release();
                // Process.myPid names the calling process, so the app itself is terminated, and
                // the return after it is normally not reached.
                Process.killProcess(Process.myPid());
                return UnitValue.INSTANCE;
        }
    }
}
