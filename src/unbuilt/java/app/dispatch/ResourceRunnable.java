/*
 * Kind 0 calls B0.a on the owner. Any other kind passes the owner, cast to FileLoader, to the
 * static FileLoader.c.
 */
package app.dispatch;

import com.inmobi.media.B0;
import com.smaato.sdk.ng.vpaid.helpers.FileLoader;

public final class ResourceRunnable implements Runnable {
    public ResourceRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                B0.a((B0) this.owner);
                break;
            case 1:
            default:
                FileLoader.c((FileLoader) this.owner);
        }
    }
}
