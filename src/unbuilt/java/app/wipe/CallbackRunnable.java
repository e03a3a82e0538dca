/*
 * Runnable that performs one of three unrelated actions, chosen by the kind fixed at construction,
 * and casts the shared payload to the type that branch needs. Kind 0 completes a
 * TaskCompletionSource from the static ResultStore fields. Kind 1 hands the payload to so_2.c. Any
 * other kind starts an AnimatedView's animator.
 */
package app.wipe;

import animation.AnimatedView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.so_2;

import results.ErrorResult;
import results.SuccessResult;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object payload;

    public CallbackRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                TaskCompletionSource tcs = (TaskCompletionSource) payload;
                ErrorResult error = ResultStore.error;
                // A stored error takes precedence over a stored result, and with neither set the
                // task fails with ErrorResult(-3).
                if (error == null) {
                    SuccessResult banner = ResultStore.result;
                    if (banner != null)
                        tcs.setResult(banner);
                    else tcs.setException(new ErrorResult(-3));
                } else tcs.setException(error);
                return;
            case 1:
                so_2.c((so_2) payload);
                return;
            default:
                ((AnimatedView) payload).animator.start();
        }
    }
}
