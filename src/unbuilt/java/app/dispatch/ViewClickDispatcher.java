/*
 * Handles a view click by kind: kind 0 passes the target and the clicked view to G3.a, while any
 * other kind calls c() on the object returned by the owner's d().
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.G3;

import kotlin.reflect.KProperty;

import vj.g_2;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                G3.a((G3) target, view);
                return;
            }
            default: {
                g_2 owner = (g_2) target;
                KProperty[] properties = g_2.d;
                // The clicked view is not used on this path.
                owner.d().c();
                return;
            }
        }
    }
}
