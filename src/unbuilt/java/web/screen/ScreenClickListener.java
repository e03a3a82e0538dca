/*
 * Click listener that forwards every click to the WebScreen view model's onActionClick, whichever
 * view was clicked.
 */
package web.screen;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {

    public final WebScreen screen;

    public ScreenClickListener(WebScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.getViewModel().onActionClick();
    }
}
