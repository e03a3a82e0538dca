package ccprotect

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The banner's container view: clicks that reach it, not the ad, go to its listener. */
class ProtectedBannerView(context: Context) : FrameLayout(context) {

    /** The ad's view shown in here, if any. */
    var adView: View? = null

    fun setContainerClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
