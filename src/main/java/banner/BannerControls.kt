/*
 * Declares pixel height and dp-to-pixel conversion, loading markup at a position and width, and
 * show/pause/resume control.
 */
package banner

import androidx.annotation.Px

internal interface BannerControls {

    @get:Px
    val height: Int

    @Px
    fun dpToPx(@Px dp: Int): Int

    fun load(adm: String, bannerPosition: BannerPosition, @Px width: Int)

    fun show()

    fun pause()

    fun resume()
}
