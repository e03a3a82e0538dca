/*
 * Forwards each window visibility change to dp_2.a, together with the owner given at construction
 * and the new visibility value.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.dp_2;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final ia0.u owner;

    public WindowVisibilityListener(ia0.u owner) {
        this.owner = owner;
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        dp_2.a(this.owner, i);
    }
}
