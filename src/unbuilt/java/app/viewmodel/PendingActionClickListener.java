/*
 * On click, cancels the owner's pending action if one is pending.
 */
package app.viewmodel;

import android.view.View;

import state.PendingState;

public final class PendingActionClickListener implements View.OnClickListener {
    public final ViewModelHolder owner;

    public PendingActionClickListener(final ViewModelHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final PendingState pendingState = this.owner.pendingState.getValue();
        // The flag is cleared before cancel runs, so a repeated click finds nothing pending and
        // skips cancel.
        if (pendingState.pending) {
            pendingState.pending = false;
            pendingState.action.cancel();
        }
    }
}
