package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import bannerad.BannerAd

/**
 * Where a banner is shown: a container on the game's screen, at [position].
 */
interface BannerHost {
    val context: Context
    val position: BannerPosition

    /** Puts the container on [view], the screen's content. */
    fun attachTo(view: ViewGroup)

    fun addView(view: View, params: FrameLayout.LayoutParams)

    /** Shows [source]'s view in the container. */
    fun postUpdate(source: BannerAd)

    fun addWrappedView(view: View)
}
