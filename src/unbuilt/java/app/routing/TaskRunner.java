package app.routing;

import android.util.Pair;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i2_2;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 expects a z_2.a_2 target and a Pair argument. Every other kind goes to i2_2.b
        // with AdMetaInfo.
        switch (this.kind) {
            case 0:
                ((com.adsurge.adn.j.z_2.a_2) this.target).a((Pair) this.argument);
                return;
            default:
                i2_2.b((i2_2) this.target, (AdMetaInfo) this.argument);
                return;
        }
    }
}
