/*
 * Runs one of two view actions by kind: kind 0 passes the target to cl_2.a, and any other kind
 * looks up the input method service from the target view's context and asks it to show the soft
 * keyboard.
 */
package app.dispatch;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.inmobi.media.cl_2;

public final class SoftKeyboardRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SoftKeyboardRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                cl_2 renderView = (cl_2) target;
                cl_2.a(renderView);
                return;
            }
            default: {
                View view = (View) target;
                final InputMethodManager inputMethodManager = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                // showSoftInput acts on the view that has input focus; its returned success flag
                // is ignored here.
                inputMethodManager.showSoftInput(view, 1);
            }
        }
    }
}
