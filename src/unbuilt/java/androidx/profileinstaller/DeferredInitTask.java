/*
 * Runnable whose action is chosen by the selector. Selector 0 passes the target as a Context to
 * ProfileInstallerInitializer.b. Selector 1 passes it as a File array to FileLruCache.a. Any other
 * value sets the G field of the target, taken as a q, to true.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.facebook.internal.FileLruCache;
import com.google.android.exoplayer2.source.q;

import java.io.File;

public final class DeferredInitTask implements Runnable {
    public final int selector;
    public final Object target;

    public DeferredInitTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ProfileInstallerInitializer.b((Context) this.target);
                return;
            case 1:
                FileLruCache.a((File[]) this.target);
                return;
            default:
                ((q) this.target).G = true;
                return;
        }
    }
}
