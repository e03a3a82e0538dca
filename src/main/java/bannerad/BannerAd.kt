package bannerad

import android.view.View

/** A loaded banner: its view, shown once put on screen, and destroyed when done. */
interface BannerAd {
    val view: View?

    fun show(): Boolean

    fun destroy()
}
