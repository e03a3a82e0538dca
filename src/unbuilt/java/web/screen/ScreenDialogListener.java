/*
 * Dialog listener that calls the WebScreen view model's onDialogClick for any button, since the
 * which argument is ignored.
 */
package web.screen;

import android.content.DialogInterface;

public final class ScreenDialogListener implements DialogInterface.OnClickListener {

    public final WebScreen screen;

    public ScreenDialogListener(WebScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.getViewModel().onDialogClick();
    }
}
