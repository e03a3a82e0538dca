/*
 * Kind 0 calls e2.b on the owner. Any other kind hands the owner, cast to
 * LevelPlayInMobiCustomInterstitial, to that class's static b. A kind that disagrees with the
 * owner's type fails with ClassCastException at run.
 */
package app.dispatch;

import com.inmobi.media.e2;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomInterstitial;

public final class SwitchRunnable implements Runnable {
    public SwitchRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                e2.b((e2) this.owner);
                break;
            case 1:
            default:
                LevelPlayInMobiCustomInterstitial.b((LevelPlayInMobiCustomInterstitial) this.owner);
        }
    }
}
