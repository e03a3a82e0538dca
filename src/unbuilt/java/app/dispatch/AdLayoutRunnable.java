/*
 * Defers the static call a2.a(owner, payload) until run is invoked. The InMobiAudio passed to the
 * constructor is stored through its RelativeLayout type, and both fields stay fixed after
 * construction.
 */
package app.dispatch;

import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.a2;

public final class AdLayoutRunnable implements Runnable {
    public AdLayoutRunnable(a2 owner, InMobiAudio payload) {
        this.owner = owner;
        this.payload = payload;
    }

    public final a2 owner;
    public final RelativeLayout payload;

    @Override
    public void run() {
        a2.a(this.owner, this.payload);
    }
}
