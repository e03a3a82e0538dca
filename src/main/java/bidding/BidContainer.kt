package bidding

import android.content.Context
import android.view.View
import banner.BannerHost
import banner.BannerRegistration

/** The container a bid loader puts its ad views in, and the show it was registered for. */
class BidContainer(private val host: BannerHost, val registration: BannerRegistration?) {

    val context: Context get() = host.context

    /** The view loads in the container, hidden until the ad is shown. */
    fun attachAdView(view: View) {
        view.visibility = View.INVISIBLE
        host.addWrappedView(view)
    }
}
