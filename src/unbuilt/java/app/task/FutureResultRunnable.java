/*
 * One Runnable class whose type code picks the action. Types 0 and 1 forward target and argument
 * to other calls, and any other type runs target as a Runnable and settles the FutureCompleter's
 * future with its outcome.
 */
package app.task;

import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.adsurge.adn.d.u;
import com.facebook.appevents.aam.MetadataViewObserver;

import concurrency.FutureCompleter;

public final class FutureResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public FutureResultRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Fields are cast per case, so they must match the type given at construction.
        switch (this.type) {
            case 0:
                ((u.d_2) this.target).a((Context) this.argument);
                return;
            case 1:
                MetadataViewObserver.a((View) this.target, (MetadataViewObserver) this.argument);
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                AbstractResolvableFuture<Void> abstractResolvableFuture = ((FutureCompleter) this.argument).future;
                try {
                    runnable.run();
                    // Success completes the future with null; an Exception fails it instead, while
                    // an Error escapes run.
                    abstractResolvableFuture.set(null);
                } catch (Exception e) {
                    abstractResolvableFuture.setException(e);
                }
                return;
        }
    }
}
