/*
 * Kind 0 passes the owner, cast to Nm, and the clicked view to the static Mm.a. Any other kind
 * calls handleClick on the owner as a ClickHandler, ignoring which view was clicked.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.Mm;
import com.inmobi.media.Nm;

import ui.ClickHandler;

public final class ViewClickListener implements View.OnClickListener {
    public ViewClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                Mm.a((Nm) this.owner, v);
                break;
            case 1:
            default:
                ((ClickHandler) this.owner).handleClick();
        }
    }
}
