/*
 * Runnable whose constructor-set tag picks the action when it runs: tag 0 passes the held object
 * to WebViewCompat.a as a WebViewStartUpCallback, and any other tag passes it to z1_2.F.
 */
package androidx.webkit;

import com.applovin.impl.z1_2;

public final class e_2 implements Runnable {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) this.c);
                return;
            default:
                z1_2.F((z1_2) this.c);
                return;
        }
    }

    /**
     * The object is only cast inside run, so if its type does not match the tag, the
     * ClassCastException appears on the executing thread rather than here.
     */
    public e_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
