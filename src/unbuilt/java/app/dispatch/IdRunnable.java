/*
 * Kind 0 calls Ha.a with the owner and a String payload. Any other kind casts the owner to n and
 * calls its b with an o.e_2 payload. A kind that disagrees with the stored object types fails with
 * ClassCastException when run.
 */
package app.dispatch;

import com.adsurge.adn.k.n;
import com.adsurge.adn.k.o;
import com.inmobi.media.Ha;

public final class IdRunnable implements Runnable {
    public IdRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Ha.a((Ha) this.owner, (String) this.payload);
                break;
            case 1:
            default:
                ((n) this.owner).b((o.e_2) this.payload);
        }
    }
}
