/*
 * Cancellation handler registered by processRequest. When the load coroutine is cancelled, it
 * passes the view to destroyViewSafely, which skips the view once its ad has loaded.
 */
package ads.admanager

import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyOnCancel(
    private val loader: GamBannerLoader,
    private val loading: AtomicBoolean,
    private val adView: AdManagerAdView
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        GamBannerLoader.destroyViewSafely(loader, loading, adView)
    }
}
