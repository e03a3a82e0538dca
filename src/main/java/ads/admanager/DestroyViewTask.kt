/*
 * Main-thread task posted by destroyViewSafely.
 */
package ads.admanager

import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicBoolean
import ui.ViewUtils

internal class DestroyViewTask(private val loading: AtomicBoolean, private val adView: AdManagerAdView) : Runnable {

    override fun run() {
        // The flag is checked again at run time, because the ad may have loaded between posting
        // and running.
        if (!loading.get()) return
        adView.apply {
            destroy()
            ViewUtils.detach(this)
        }
    }
}
