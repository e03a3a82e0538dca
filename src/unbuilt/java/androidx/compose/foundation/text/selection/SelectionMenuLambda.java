/*
 * Holds two single-argument bodies selected by kind. Kind 0 passes a captured SelectionManager, a
 * ContextMenuState and the incoming ContextMenuScope to SelectionManagerKt.b. Any other kind takes
 * a boolean and cancels and clears the tracker's pending job. It then looks up the activity's
 * current state code by hashCode and, when that code matches, advances it with moveToState,
 * returning the unit value.
 */
package androidx.compose.foundation.text.selection;

import android.app.Activity;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;

import core.UnitValue;

import functions.Function1;

import tracking.ActivityState;
import tracking.ActivityStateTracker;

public final class SelectionMenuLambda implements Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public SelectionMenuLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                ContextMenuScope contextMenuScope = (ContextMenuScope) arg;
                return SelectionManagerKt.b((SelectionManager) this.first, (ContextMenuState) this.second, contextMenuScope);
            default:
                boolean booleanValue = ((Boolean) arg).booleanValue();
                ActivityStateTracker tracker = (ActivityStateTracker) this.first;
                Activity activity = (Activity) this.second;
                // The job is cancelled before the state check, so it is dropped even when no
                // transition follows.
                coroutines.Job job = tracker.job;
                if (job != null) {
                    job.cancel(null);
                }
                tracker.job = null;
                // States are keyed by the activity's hashCode, so a missing entry gives a null
                // code and no transition happens.
                ActivityState state = tracker.states.get(activity.hashCode());
                Integer num = state != null ? state.code : null;
                // Moves the activity to its next state code depending on the flag.
                if (booleanValue) {
                    // With the flag true only code 300 moves, to 301; with it false only 102
                    // moves, to 300. For example, flag false with code 300 changes nothing.
                    if (num != null && num.intValue() == 300) {
                        tracker.moveToState(activity, 301);
                    }
                } else if (num != null && num.intValue() == 102) {
                    tracker.moveToState(activity, 300);
                }
                return UnitValue.INSTANCE;
        }
    }
}
