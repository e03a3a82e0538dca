/*
 * One Runnable serves two deferred callbacks, chosen by kind. Kind 0 passes the AdMetaInfo payload
 * to i2_2.b with its i2_2 owner. Any other value, not just 1, calls a on an f.a_2 owner with an f
 * payload. A kind that does not match the stored types fails with ClassCastException at run.
 */
package app.dispatch;

import com.adsurge.adn.n.f;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i2_2;

public final class AdMetaRunnable implements Runnable {
    public AdMetaRunnable(int kind, Object owner, Object payload) {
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
                i2_2.b((i2_2) this.owner, (AdMetaInfo) this.payload);
                break;
            case 1:
            default:
                ((f.a_2) this.owner).a((f) this.payload);
        }
    }
}
