/*
 * Runnable that carries a kind and two arguments. run() casts the arguments according to kind and
 * hands them to a static handler, for example passing an IOException to DownloadHelper. For any
 * kind above 3 it instead adds a value provider to a deferred set. While the set's values are
 * unresolved the provider is queued in pending; once they are resolved, its value is fetched at
 * once and stored.
 */
package androidx.media3.exoplayer.offline;

import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.ironsource.B2;
import com.ironsource.Eg;

import deferred.DeferredSet;

import java.io.IOException;

import providers.ValueProvider;

public final class f implements Runnable {
    public final Object c;
    public final Object d;
    // Selects which target method run() calls.
    public final int b;

    public f(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeferredSet deferredSet;
        switch (this.b) {
            case 0:
                DownloadHelper.c((DownloadHelper) this.c, (IOException) this.d);
                return;
            case 1:
                ProgressOutputStream.b((GraphRequestBatch.OnProgressCallback) this.c, (ProgressOutputStream) this.d);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.c, (String) this.d);
                return;
            case 3:
                B2.M((B2) this.c, (Eg) this.d);
                return;
            default:
                deferredSet = (DeferredSet) this.c;
                ValueProvider provider = (ValueProvider) this.d;
                // Locking on the set makes the null check and the add one step, so a provider
                // cannot slip in between the check and the values being filled, as long as the
                // resolving code locks the same object.
                synchronized (deferredSet) {
                    // Providers are kept until the values are resolved, then values are added directly.
                    if (deferredSet.values == null) {
                        deferredSet.pending.add(provider);
                    } else {
                        // provider.get() runs while the lock is held, so a slow provider blocks
                        // other callers on this set.
                        deferredSet.values.add(provider.get());
                    }
                }
                return;
        }
    }
}
