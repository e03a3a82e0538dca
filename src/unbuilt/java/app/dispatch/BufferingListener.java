/*
 * Forwards each MediaPlayer buffering update to ln_2.a together with the stored owner. The int is
 * the buffered percentage the platform reports.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.inmobi.media.ln_2;
import com.inmobi.media.x9_2;
import com.inmobi.media.y9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public BufferingListener(y9_2 owner) {
        this.owner = owner;
    }

    public final x9_2 owner;

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        ln_2.a(this.owner, mediaPlayer, i);
    }
}
